package unnamed;

/**
 * The microphone recorder whose samples LiveEngine.startRecordingMicrophone sends.
 */
public class LocalAudioRecord
{
}
