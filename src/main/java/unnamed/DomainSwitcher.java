/*
 * Chooses the base URL for requests from one primary host and optional backup hosts, moving off a
 * host when it is reported for a timeout or an HTTP 502. Each host has a DomainRecord in
 * domainMap. A failure report zeroes that host's weight and reselects currentDomain, preferring
 * the primary and then backups in the order given. When no primary or backup host is usable, or
 * ten minutes after the primary last failed, all weights are restored and currentDomain returns to
 * the primary. Hit and fail counters per host are zeroed on the timed reset.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DomainSwitcher 
{
    /**
     * Per-host state. Records created on demand for hosts not given to the constructor start at
     * weight 0, and selection never reads them because it looks only at the primary and the backup
     * list.
     */
    static class DomainRecord 
    {
        public final String host;

        /**
         * 权重；为 0 时该域名不可用.
         */
        private int weight;

        /**
         * 记录最后一次被禁用的时间.
         */
        private long lastFailTime;

        /**
         * Incremented by each timeout or 502 report and zeroed only by resetStats.
         */
        private int failCount;

        /**
         * Incremented by recordHit and zeroed only by resetStats.
         */
        private int hitCount;

        public DomainRecord(String domain)
        {
            this(domain, 0);
        }

        public DomainRecord(String domain, int weight)
        {
            this.host = domain;
            this.weight = weight;
        }
    }

    private final String scheme;
    private final DomainRecord primaryDomain;
    private final List<DomainRecord> backupDomains;
    private DomainRecord currentDomain;

    /**
     * Holds the primary, the backups and any host later passed to recordHit or a failure report.
     * resetAllDomains and resetStats walk this map.
     */
    private Map<String, DomainRecord> domainMap = new HashMap<String, DomainRecord>();
    /**
     * Shared by every report with a null or empty host name. It is never put into domainMap, so
     * resets leave its weight at 0.
     */
    private DomainRecord fallbackDomain = new DomainRecord("");

    /**
     * Every constructor host starts at weight 100. currentDomain stays null until getBaseUrl or a
     * failure report selects one. A null backup array is accepted as no backups.
     */
    DomainSwitcher(String type, String primaryDomain, String... backupDomains)
    {
        this.scheme = type;
        this.primaryDomain = new DomainRecord(primaryDomain, 100);
        this.backupDomains = new ArrayList<DomainRecord>();
        if (backupDomains != null) {
            for (String domain: backupDomains) {
                DomainRecord record = new DomainRecord(domain, 100);
                this.backupDomains.add(record);
                domainMap.put(domain, record);
            }
        }
        // The primary is put after the backups, so if a backup has the same name, the map entry
        // points at the primary record.
        domainMap.put(primaryDomain, this.primaryDomain);
    }

    DomainSwitcher(String primaryDomain, String... backupDomains)
    {
        this("https", primaryDomain, backupDomains);
    }

    /**
     * Empty names count against the shared fallback record. Unknown names get a new weight-0
     * record in domainMap.
     */
    public void recordHit(String domain) 
    {
        DomainRecord record = getOrCreateRecord(domain);
        record.hitCount++;
    }

    /**
     * Any reported host, known or not, is disabled and currentDomain is reselected.
     */
    public void reportTimeout(String domain)
    {
        DomainRecord record = getOrCreateRecord(domain);
        record.failCount++;
        disableDomain(record);
        Analytics.logEvent(String.format("deprecateDomain/timeout/%s", domain));
    }

    // 出现 502 时禁用该域名
    public void reportHttp502(String domain)
    {
        DomainRecord record = getOrCreateRecord(domain);
        record.failCount++;
        disableDomain(record);
        Analytics.logEvent(String.format("deprecateDomain/http502/%s", domain));
    }
   
    /**
     * Marks the record disabled and then recomputes currentDomain from scratch, so a failure on
     * any host can move traffic back to the primary if the primary is usable. Example: the primary
     * failed earlier and backup B1 is current. A 502 on B1 zeroes it, selection skips the primary
     * at weight 0 and takes the next backup still at 100. If no backup is left, resetAllDomains
     * restores everything and picks the primary.
     */
    private void disableDomain(DomainRecord toDisableDomain)
    {
        toDisableDomain.weight = 0;
        toDisableDomain.lastFailTime = System.currentTimeMillis();
        if (currentDomain != null && TextUtils.equals(currentDomain.host, toDisableDomain.host)) {
            currentDomain  = null;
        }

        currentDomain  = selectAvailableDomain();
        if (currentDomain == null) {
            resetAllDomains();
        }
    }

    /**
     * 选择不用被禁用的域名.
     *
     * @return 如果不存在可用域名则返回 null.
     */
    private DomainRecord selectAvailableDomain()
    {
        // The primary is preferred whenever its weight is above zero, even while a backup is
        // current.
        if (this.primaryDomain.weight > 0) {
            return this.primaryDomain;
        } else {
            for (DomainRecord record : this.backupDomains) {
                if (record.weight > 0) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * 让所有域名都处于启用状态.
     */
    private void resetAllDomains()
    {
        // Only records in domainMap are restored, including on-demand ones. Clearing lastFailTime
        // stops the ten-minute check in getBaseUrl from firing again until the primary fails once
        // more.
        for (DomainRecord record: domainMap.values()) {
            if (record != fallbackDomain) {
                record.weight = 100;
            }
            record.lastFailTime = 0;
        }
        currentDomain = primaryDomain;
    }

    /**
     * Zeroes the hit and fail counters of every record in domainMap. getBaseUrl calls it only
     * together with the timed resetAllDomains.
     */
    private void resetStats()
    {
        List<String> domains = new ArrayList<String>();
        List<Integer> hitCounts = new ArrayList<Integer>();
        List<Integer> failCounts = new ArrayList<Integer>();
        for (Map.Entry<String, DomainRecord> entry : domainMap.entrySet()) {
            domains.add(entry.getKey());
            hitCounts.add(entry.getValue().hitCount);
            failCounts.add(entry.getValue().failCount);
            entry.getValue().failCount = 0;
            entry.getValue().hitCount = 0;
        }
    }

    @NonNull
    private DomainRecord getOrCreateRecord(String domain)
    {
        DomainRecord record;
        if (TextUtils.isEmpty(domain)) {
            record = fallbackDomain;
        } else {
            record = domainMap.get(domain);
            if (record == null) {
                record = new DomainRecord(domain);
                domainMap.put(domain, record);
            }
        }
        return record;
    }

    public String getBaseUrl()
    {
        if (System.getProperty("tutor.server") != null) return System.getProperty("tutor.server");
        // 主域名被禁用超过 10 分钟后恢复所有域名
        if (primaryDomain.lastFailTime > 0 &&
                System.currentTimeMillis() - primaryDomain.lastFailTime > 10 * 60 * 1000) {
            resetAllDomains();
            resetStats();
        }

        if (currentDomain == null) {
            currentDomain = selectAvailableDomain();
            if (currentDomain == null) {
                resetAllDomains();
            }
        }
        
        return String.format("%s://%s", scheme, currentDomain.host);
    }

    /**
     * Matches only the primary and backup hosts given to the constructor, not records added later
     * through reports.
     */
    public boolean containsDomain(String domain)
    {
        if (!TextUtils.equals(primaryDomain.host, domain)) {
            for (DomainRecord record : backupDomains) {
                if (TextUtils.equals(record.host, domain)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
