/*
 * Keeps one process-wide DomainManager, built from a DomainSet and a URL scheme, that holds one
 * DomainSwitcher per kind of domain. obtain rebuilds the instance whenever the requested set or
 * scheme differs from the current one, so switching either discards the old groups and any state
 * they held. findGroup returns the first group, in creation order, that claims a host. The two CDN
 * groups are always built with http, whatever scheme is chosen.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.network.domainretry.DomainSet;

import java.util.LinkedList;
import java.util.List;

public class DomainManager implements DomainProvider {

    /**
     * Used by getInstance and useHttp/useHttps while no instance exists or the set is unchanged.
     */
    private static DomainSet defaultDomainSet = DomainSet.online;

    private static DomainManager instance;

    public static DomainSet getDomainSet() {
        return defaultDomainSet;
    }

    public static void setDomainSet(DomainSet domainSet) {
        defaultDomainSet = domainSet;
        // Switching sets keeps the current scheme, or uses https when nothing has been built yet.
        instance = (DomainManager) obtain(domainSet, instance != null ? instance.scheme : "https");
    }

    public static DomainProvider getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // obtain also stores the new manager in instance, so later calls return the same
            // object.
            return obtain(defaultDomainSet, "https");
        }
    }

    public static void useHttp() {
        // Relies on obtain's side effect of replacing instance; the returned provider is not
        // needed.
        obtain(defaultDomainSet, "http");
    }

    public static void useHttps() {
        obtain(defaultDomainSet, "https");
    }

    private static DomainProvider obtain(final DomainSet domainSet, String scheme) {
        // The set is compared by reference and the scheme by value. For example, with (online,
        // https) current, useHttp builds a new manager whose api, auth, ytk and gallery groups use
        // http.
        if (instance == null || instance.domainSet != domainSet || !TextUtils.equals(instance.scheme, scheme)) {
            instance = new DomainManager(domainSet, scheme);
        }
        return instance;
    }

    public final DomainSet domainSet;
    public final String scheme;
    private final DomainSwitcher ytkGroup;
    private final DomainSwitcher apiGroup;
    private final DomainSwitcher authGroup;
    private final DomainSwitcher pdfCdnGroup;
    private final DomainSwitcher galleryGroup;
    private final DomainSwitcher galleryCdnGroup;
    /**
     * Filled only by createGroup during construction, so its order decides which group findGroup
     * returns when a host appears in more than one set.
     */
    private List<DomainSwitcher> domainGroups = new LinkedList<>();

    DomainManager(final DomainSet domainSet, String scheme) {
        this.domainSet = domainSet;
        this.scheme = scheme;

        // Creation order is api, auth, ytk, pdf CDN, gallery, gallery CDN; findGroup searches in
        // this order.
        apiGroup = createGroup(scheme, domainSet.apiDomain, domainSet.optionApiDomains);
        authGroup = createGroup(scheme, domainSet.authDomain, domainSet.optionAuthDomains);
        ytkGroup = createGroup(scheme, domainSet.ytkDomain, domainSet.optionYtkDomains);
        pdfCdnGroup = createGroup("http", domainSet.pdfCDNDomain, domainSet.optionPdfCDNDomains);
        galleryGroup = createGroup(scheme, domainSet.yuanfudaoGalleryDomain, domainSet.optionYuanfudaoGalleryDomains);
        galleryCdnGroup = createGroup("http", domainSet.galleryCDNDomain, domainSet.optionGalleryCDNDomains);
    }

    private DomainSwitcher createGroup(String scheme, String apiDomain, String[] optionApiDomains) {
        DomainSwitcher group = new DomainSwitcher(scheme, apiDomain, optionApiDomains);
        domainGroups.add(group);
        return group;
    }

    @Override
    public DomainSwitcher getApiGroup() {
        return apiGroup;
    }

    @Override
    public DomainSwitcher getAuthGroup() {
        return authGroup;
    }

    @Override
    public DomainSwitcher getGalleryGroup() {
        return galleryGroup;
    }

    @Override
    public DomainSwitcher getGalleryCdnGroup() {
        return galleryCdnGroup;
    }

    @Override
    public DomainSwitcher findGroup(String host) {
        for (DomainSwitcher group : domainGroups) {
            if (group.containsDomain(host)) {
                return group;
            }
        }
        // Null means no group claims the host; DomainFailureHandler replaces it with a fallback
        // switcher.
        return null;
    }
}
