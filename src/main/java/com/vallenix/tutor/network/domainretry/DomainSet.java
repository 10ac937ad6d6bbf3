/*
 * Holds, for each of three environments (online, test, dev), a fixed set of hosts and URLs: a
 * primary domain plus alternate domains for each of six service kinds, then a cookie domain, XMPP
 * host, web page bases, network test server and frog service URL. Each constant passes eighteen
 * positional arguments to the constructor, which copies them into public final fields that callers
 * read directly. The argument lists follow the constructor's parameter order, not the order in
 * which the fields are declared.
 */
package com.vallenix.tutor.network.domainretry;

public enum DomainSet {
    /**
     * Read in constructor order, the third pair here is ytkDomain (api.tutorsite.example with api1
     * to api3 as alternates), the fourth is pdfCDNDomain on cdn.tutorcontent.example, the fifth is
     * yuanfudaoGalleryDomain, and the sixth is galleryCDNDomain, whose alternates array is empty.
     */
    online(
            "www.tutorsite.example",
            new String[]{"www1.tutorsite.example", "www2.tutorsite.example", "www3.tutorsite.example"},
            "api.tutorsite.example",
            new String[]{"site1.tutorsite.example", "site2.tutorsite.example", "site3.tutorsite.example"},
            "api.tutorsite.example",
            new String[]{"api1.tutorsite.example", "api2.tutorsite.example", "api3.tutorsite.example"},
            "cdn.tutorcontent.example",
            new String[]{"cdn1.tutorcontent.example", "cdn2.tutorcontent.example"},
            "gallery.tutorsite.example",
            new String[]{"gallery1.tutorsite.example", "gallery2.tutorsite.example", "gallery3.tutorsite.example"},
            "gallery.tutorcontent.example",
            new String[]{},
            ".tutorsite.example",
            "tutor-xmpp-online.tutorsite.example",
            "http://www.tutorsite.example",
            "https://m.tutorsite.example",
            "tutor-network-test-online.tutorsite.example",
            "http://frog.tutorsite.example/stat"),

    /**
     * authDomain and ytkDomain have empty alternate arrays here. pdfCDNDomain reuses the api host
     * ke.tutortest.example with a single alternate, and the yuanfudao gallery and gallery CDN
     * slots hold identical values.
     */
    test(
            "ke.tutortest.example",
            new String[]{"ke1.tutortest.example", "ke2.tutortest.example"},
            "api.tutortest.example",
            new String[]{},
            "qb2.tutortest.example",
            new String[]{},
            "ke.tutortest.example",
            new String[]{"ke1.tutortest.example"},
            "qbgallery.tutortest.example",
            new String[]{"qbgallery1.tutortest.example"},
            "qbgallery.tutortest.example",
            new String[]{"qbgallery1.tutortest.example"},
            ".tutortest.example",
            "xmpp.tutortest.example",
            "http://ke.tutortest.example",
            "https://m.tutortest.example",
            "ft03.tutorlab.example",
            "http://frog.tutortest.example/stat"),

    /**
     * Both apiDomain and pdfCDNDomain point at dev.tutortest.example, each listing itself as its
     * only alternate. Of the last six values, only frogService differs from the test set.
     */
    dev(
            "dev.tutortest.example",
            new String[]{"dev.tutortest.example"},
            "qb2.tutortest.example",
            new String[]{},
            "qb2.tutortest.example",
            new String[]{},
            "dev.tutortest.example",
            new String[]{"dev.tutortest.example"},
            "qbgallery.tutortest.example",
            new String[]{"qbgallery1.tutortest.example"},
            "qbgallery.tutortest.example",
            new String[]{"qbgallery1.tutortest.example"},
            ".tutortest.example",
            "xmpp.tutortest.example",
            "http://ke.tutortest.example",
            "https://m.tutortest.example",
            "ft03.tutorlab.example",
            "http://frog.qbtest.example/stat");

    /**
     * Each option array holds alternate hosts for the primary field declared just above it. An
     * array may be empty, and it is stored exactly as passed, so final fixes the reference but not
     * the elements.
     */
    public final String apiDomain;
    public final String[] optionApiDomains;
    public final String authDomain;
    public final String[] optionAuthDomains;
    public final String pdfCDNDomain;
    public final String[] optionPdfCDNDomains;
    public final String galleryCDNDomain;
    public final String[] optionGalleryCDNDomains;
    public final String yuanfudaoGalleryDomain;
    public final String[] optionYuanfudaoGalleryDomains;
    public final String ytkDomain;
    public final String[] optionYtkDomains;
    public final String cookieDomain;
    public final String xmppHost;
    public final String webPageBase;
    public final String h5WebPageBase;
    public final String networkTestServer;
    public final String frogService;

    /**
     * Parameters put ytk before pdfCDN and the yuanfudao gallery before the gallery CDN, unlike
     * the field order. Swapping two same-typed arguments in a constant still compiles, so edits
     * must be matched against this signature.
     */
    DomainSet(String apiDomain, String[] optionApiDomains,
              String authDomain, String[] optionAuthDomains,
              String ytkDomain, String[] optionYtkDomains,
              String pdfCDNDomain, String[] optionPdfCDNDomains,
              String yuanfudaoGalleryDomain, String[] optionYuanfudaoGalleryDomains,
              String galleryCDNDomain, String[] optionGalleryCDNDomains,
              String cookieDomain, String xmppHost,
              String webPageBase, String h5WebPageBase,
              String networkTestServer, String frogService) {
        this.apiDomain = apiDomain;
        this.optionApiDomains = optionApiDomains;
        this.authDomain = authDomain;
        this.optionAuthDomains = optionAuthDomains;
        this.ytkDomain = ytkDomain;
        this.optionYtkDomains = optionYtkDomains;
        this.pdfCDNDomain = pdfCDNDomain;
        this.optionPdfCDNDomains = optionPdfCDNDomains;
        this.yuanfudaoGalleryDomain = yuanfudaoGalleryDomain;
        this.optionYuanfudaoGalleryDomains = optionYuanfudaoGalleryDomains;
        this.galleryCDNDomain = galleryCDNDomain;
        this.optionGalleryCDNDomains = optionGalleryCDNDomains;
        this.cookieDomain = cookieDomain;
        this.xmppHost = xmppHost;
        this.webPageBase = webPageBase;
        this.h5WebPageBase = h5WebPageBase;
        this.networkTestServer = networkTestServer;
        this.frogService = frogService;
    }
}
