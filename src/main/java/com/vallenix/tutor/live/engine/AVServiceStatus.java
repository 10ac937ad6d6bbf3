/*
 * Records which audio or video service changed and whether it is available, built from raw codes
 * through the two nested enum decoders.
 */
package com.vallenix.tutor.live.engine;

public class AVServiceStatus
{
    private int serviceId;
    private AudioVideoType audioVideoType;

    public static enum AudioVideoType
    {
        UNKNOWN,
        AUDIO,
        VIDEO;

        /**
         * Only 1 and 2 are decoded, giving AUDIO and VIDEO; 0, negatives and every other value
         * give UNKNOWN.
         */
        public static AudioVideoType get(int value){
            if (value == 1) {
                return AUDIO;
            }
            if (value == 2) {
                return VIDEO;
            }
            return UNKNOWN;
        }
    }


    private ServiceStatus serviceStatus;

    public static enum ServiceStatus
    {
        UNKNOWN,
        UNAVAILABLE,
        AVAILABLE;

        /**
         * 1 gives UNAVAILABLE, 2 gives AVAILABLE, and any other value gives UNKNOWN. The
         * constructor takes the service id first, while
         * IBaseEngineCallback.onAVServiceStatusChanged takes the type first.
         */
        public static ServiceStatus get(int value){
            if (value == 1) {
                return UNAVAILABLE;
            }
            if (value == 2) {
                return AVAILABLE;
            }

            return UNKNOWN;
        }
    }

    public AVServiceStatus(int serviceId, AudioVideoType audioVideoType, ServiceStatus serviceStatus)
    {
        this.serviceId = serviceId;
        this.audioVideoType = audioVideoType;
        this.serviceStatus = serviceStatus;
    }


}
