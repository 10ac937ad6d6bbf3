/*
 * Picks a static-file host from a fixed ordered list and drops hosts after failures until reset;
 * availability lives on the enum constants, so every CDNHelper instance shares it.
 */
package com.vallenix.tutor.live.helper;

public class CDNHelper implements unnamed.CdnProvider {
    public enum CDNs {
        yfd("http://static.example"),
        yfd1("http://static1.example"),
        yfd2("http://static2.example");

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

    @Override
    public boolean isAvailable() {
        return getHost() != null;
    }

    @Override
    public String getHost() {
        // The first available host in declaration order wins; after reportFailure on a URL under
        // the first host, the second is returned.
        for (CDNs c : CDNs.values()) {
            if (c.isAvailable()) {
                return c.getCdn();
            }
        }
        return null;
    }

    @Override
    public void reportFailure(String url) {
        for (CDNs c : CDNs.values()) {
            // Prefix match; a null URL marks nothing.
            if (url != null && url.startsWith(c.getCdn())) {
                c.setAvailable(false);
            }
        }
    }

    @Override
    public void reset() {
        for (CDNs c : CDNs.values()) {
            c.setAvailable(true);
        }
    }
}
