package unnamed;

public interface DomainProvider {

    DomainSwitcher getApiGroup();

    DomainSwitcher getAuthGroup();

    DomainSwitcher getGalleryGroup();

    DomainSwitcher getGalleryCdnGroup();

    /**
     * 查询host所属的domainSwitcher。
     * 只能查询{@link DomainSet}中引用的domain
     *
     * @param host 需要查询的host
     * @return null if host not found, otherwise an instance of DomainSwitcher.
     */
    DomainSwitcher findGroup(String host);
}
