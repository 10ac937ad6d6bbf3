package com.vallenix.tutor.live.helper;

public class CDNHelper {
    public enum CDNs {
        yfd("http://static.example"),
        yfd1("http://static1.example"),
        yfd2("http://static2.example");

        /**
         * The flag lives on the shared enum constant, so a change is seen process-wide. Every host
         * starts available.
         */
        private boolean available = true;
        private String cdn;

        CDNs(String cdn) {
            this.cdn = cdn;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public boolean isAvailable() {
            return this.available;
        }

        public String getCdn() {
            return cdn;
        }
    }

}
