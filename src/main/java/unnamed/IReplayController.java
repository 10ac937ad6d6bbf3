package unnamed;

/**
 * A replay session over the replay engine, as BaseReplayController serves it.
 */
public interface IReplayController<T> {

    void setVoiceAdjustParameters(int avType, int isBackMusic);

    void adjustVolume(int volume);

    void adjustMusicVolume(int volume);

    void onResume();

    void onPause();

    void onEvent(Object o);
}
