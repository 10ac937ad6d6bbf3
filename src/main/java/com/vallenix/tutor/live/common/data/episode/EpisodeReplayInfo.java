/*
 * Describes one episode's replay: its media info, resource ids, and, for each of five chunk
 * streams (user data, audio and video RTP and RTCP), a chunk count and an array of CHV strings.
 * getChunkGroupInfo packs each count and CHV array into a ChunkGroup. seekChunk, ChunkIterator and
 * the diff in checkOutDirtyChunksByDiff all read chunks through it. A Chunk carries a checksum
 * only when isChunkDataEncrypted holds, and verify compares that checksum with one computed from
 * the downloaded stream. ResourceIterator walks resourceIds, and getRecessEndNpt finds recess
 * stages in the summary info.
 */
package com.vallenix.tutor.live.common.data.episode;

import android.text.TextUtils;

import unnamed.Predicate;
import com.vallenix.tutor.live.data.replay.OSSToken;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import unnamed.ChecksumUtils;
import unnamed.DirtyChunkIterable;
import unnamed.Logger;
import unnamed.Logger;
import unnamed.ReplayChunkIterable;
import unnamed.ReplayResourceIterable;

public class EpisodeReplayInfo extends BaseReplayData {

    private static Logger debugLog = Logger.of("episodeReplayInfo");

    private String     mediaInfo;
    private String[]   resourceIds;
    private String[]   userDataChunkCHV;
    private String[]   audioRtpChunkCHV;
    private String[]   videoRtpChunkCHV;
    private String[]   audioRtcpChunkCHV;
    private String[]   videoRtcpChunkCHV;
    private int        userDataChunkCount;
    private int        audioRtpChunkCount;
    private int        audioRtcpChunkCount;
    private int        videoRtpChunkCount;
    private int        videoRtcpChunkCount;
    /**
     * For chunks to carry checksums, CHF must be positive and every count must match the length of
     * its CHV array; see isChunkDataEncrypted.
     */
    private int        CHF;


    private long livecastTimestamp;
    private long durationMs;
    private OSSToken ossToken;
    private ReplaySummaryInfo summaryInfo;

    /**
     * Built by getChunkGroupInfo on first use and kept from then on, so later changes to the count
     * or CHV fields are not reflected here.
     */
    private volatile ChunkGroup[] cacheGroupInfoSet;
    /**
     * Null until isChunkDataEncrypted first runs. After that it holds that result for the object's
     * lifetime.
     */
    private Boolean cacheEncrypted = null;

    public String getMediaInfo() {
        return this.mediaInfo;
    }

    public Iterable<Chunk> toChunkIterable(boolean shuffle) {
        return new ReplayChunkIterable(this, shuffle);
    }

    public Iterable<ResourceRef> toResourceIterable() {
        return new ReplayResourceIterable(this);
    }

    /**
     * 用diff的方式对比本地数据与云端数据，然后对比后得到的差异返回给调用者用于下载最新数据
     *
     * @param local 用户机本地的数据
     * @return 本对象中与local不同的数据
     */
    public Iterable<Chunk> checkOutDirtyChunksByDiff(EpisodeReplayInfo local) {
        // Starts with all five chunk streams. When the versions match, this array is compacted in
        // place so that its first count entries are the dirty types.
        ReplayDataType[] replayDataTypes = new ReplayDataType[]{
                ReplayDataType.USER_DATA,
                ReplayDataType.AUDIO_RTCP,
                ReplayDataType.AUDIO_RTP,
                ReplayDataType.VIDEO_RTCP,
                ReplayDataType.VIDEO_RTP
        };
        int count = replayDataTypes.length;
        // With no local copy or a different data version, every stream is dirty. With the same
        // version and the same livecast timestamp, count stays 0 and nothing is dirty. Otherwise
        // only streams whose groups differ are kept; for example, if only AUDIO_RTP differs,
        // dirtyTypes is [AUDIO_RTP].
        if (local != null && getDataVersion() == local.getDataVersion()) {
            count = 0;
            if (getLivecastTimestamp() != local.getLivecastTimestamp()) {
                for (int i = 0; i < replayDataTypes.length; i++) {
                    if (!equalsOnChunk(local, replayDataTypes[i])) {
                        // The write index count never passes i, so an entry is overwritten only
                        // after it has been read.
                        replayDataTypes[count++] = replayDataTypes[i];
                    }
                }
            }
        }
        ReplayDataType[] dirtyTypes = Arrays.copyOf(replayDataTypes, count);

        return new DirtyChunkIterable(this, dirtyTypes);
    }

    /**
     * Two groups are equal only when their counts match and the checksum at every index matches. A
     * missing checksum array makes any non-empty group unequal, while two groups with count 0
     * compare equal.
     */
    private boolean equalsOnChunk(EpisodeReplayInfo other, ReplayDataType type) {
        boolean eq = false;
        ChunkGroup cg1 = getChunkGroupInfo(type);
        ChunkGroup cg2 = other.getChunkGroupInfo(type);
        if (cg1.count == cg2.count) {
            eq = true;
            for (int i = 0; i < cg1.count; i++) {
                if (cg1.checksums == null || cg2.checksums == null
                        || !cg1.checksums[i].equals(cg2.checksums[i])) {
                    eq = false;
                    break;
                }
            }
        }
        return eq;
    }

    /**
     * Returns null when the type has no group (MEDIA_INFO is never grouped) or when index is at or
     * past the count. The checksum is attached only when isChunkDataEncrypted holds.
     */
    public Chunk seekChunk(ReplayDataType dt, int index) {
        Chunk chunk = null;
        ChunkGroup cgInfo = getChunkGroupInfo(dt);
        if (cgInfo != null && index < cgInfo.count) {
            String chv = isChunkDataEncrypted() ? cgInfo.checksums[index] : null;
            chunk = new Chunk(dt, cgInfo.count, index, chv);
        }
        return chunk;
    }

    public String[] getResourceIds() {
        return resourceIds;
    }

    public int getUserDataChunkCount() {
        return userDataChunkCount;
    }

    public int getAudioRtpChunkCount() {
        return audioRtpChunkCount;
    }

    public int getAudioRtcpChunkCount() {
        return audioRtcpChunkCount;
    }

    public int getVideoRtpChunkCount() {
        return videoRtpChunkCount;
    }

    public int getVideoRtcpChunkCount() {
        return videoRtcpChunkCount;
    }

    /**
     * Both summary lookups return null when summaryInfo is absent.
     */
    public List<Long> getExerciseRankIds() {
        return summaryInfo == null ? null : summaryInfo.getExerciseRankIds();
    }

    public List<Integer> getTraceUserIds() {
        return summaryInfo == null ? null : summaryInfo.getTraceUserIds();
    }

    public OSSToken getOSSToken() {
        return ossToken;
    }


    /**
     * 获取当前时间对应的休息阶段的结束时间
     * @param currentTime 当前时间点
     * @return -1, 如果找不到当前的休息阶段；否则返回休息阶段的时间点
     */
    public long getRecessEndNpt(long currentTime){
        // Also returns -1 when mediaInfo is null, even if stages exist.
        if(mediaInfo == null || summaryInfo == null || summaryInfo.getLiveStages() == null || summaryInfo.getLiveStages().size() < 1){
            return -1l;
        }
        // The first recess stage in list order that covers currentTime wins.
        for(LiveStage stage: summaryInfo.getLiveStages()){
            if(LiveStage.LIVE_STAGE.getStage(stage.getType()) == LiveStage.LIVE_STAGE.RECESS){
                // The window opens 1000 before the stage start and closes at its end. For a stage
                // from 60000 to 120000, a currentTime of 59000 returns 120000, and 120000 returns
                // nothing.
                if(stage.getStartNpt() - 1000l <= currentTime && stage.getEndNpt() > currentTime){
                    return stage.getEndNpt();
                }
            }
        }
        return -1l;
    }

    public long getLivecastTimestamp() {
        return livecastTimestamp;
    }



    private boolean isChunkDataEncrypted() {
        if (cacheEncrypted == null) {
            // True only when CHF is positive and every stream's count equals the length of its CHV
            // array. For example, 3 user-data chunks with 2 CHV entries leave the whole object
            // unencrypted, so no chunk gets a checksum. CHF is tested first, so the arrays are not
            // read when it is 0 or less.
            cacheEncrypted = this.CHF > 0
                    && this.userDataChunkCount == this.userDataChunkCHV.length
                    && this.audioRtpChunkCount == this.audioRtpChunkCHV.length
                    && this.audioRtcpChunkCount == this.audioRtcpChunkCHV.length
                    && this.videoRtpChunkCount == this.videoRtpChunkCHV.length
                    && this.videoRtcpChunkCount == this.videoRtcpChunkCHV.length;
        }
        return cacheEncrypted.booleanValue();
    }

    private ChunkGroup getChunkGroupInfo(ReplayDataType dt) {
        if (cacheGroupInfoSet == null) {
            // Order here only sets the scan order; types are matched by identity below.
            cacheGroupInfoSet = new ChunkGroup[]{
                    new ChunkGroup(ReplayDataType.USER_DATA, userDataChunkCount, userDataChunkCHV),
                    new ChunkGroup(ReplayDataType.AUDIO_RTCP, audioRtcpChunkCount, audioRtcpChunkCHV),
                    new ChunkGroup(ReplayDataType.AUDIO_RTP, audioRtpChunkCount, audioRtpChunkCHV),
                    new ChunkGroup(ReplayDataType.VIDEO_RTCP, videoRtcpChunkCount, videoRtcpChunkCHV),
                    new ChunkGroup(ReplayDataType.VIDEO_RTP, videoRtpChunkCount, videoRtpChunkCHV)
            };
        }
        // MEDIA_INFO has no group, so it yields null.
        ChunkGroup cgInfo = null;
        for (ChunkGroup i : cacheGroupInfoSet) {
            if (i.type == dt) {
                cgInfo = i;
                break;
            }
        }
        return cgInfo;
    }

    /**
     * Pairs a stream type with its chunk count and its CHV array, held by reference.
     */
    static class ChunkGroup {
        public final ReplayDataType type;
        public final int count;
        public final String[] checksums;

        public ChunkGroup(ReplayDataType type, int chunkCount, String[] cksums) {
            this.type = type;
            this.count = chunkCount;
            this.checksums = cksums;
        }
    }

    /**
     * One chunk of one stream. As a Predicate it accepts a stream only if verify passes.
     */
    public class Chunk implements Predicate<InputStream> {
        private final ReplayDataType type;
        private final int count;
        private final int index;
        private final String checksum;

        @Override
        public boolean apply(InputStream is) {
            return verify(is);
        }

        private Chunk(ReplayDataType t, int c, int idx, String cksum) {
            this.type = t;
            this.count = c;
            this.index = idx;
            // A stored checksum is lower-cased; null and empty values pass through unchanged.
            this.checksum = (TextUtils.isEmpty(cksum) ? cksum : cksum.toLowerCase());
        }

        public boolean verify(InputStream is) {
            boolean b = true;
            // Without a checksum the stream is accepted without being read. An empty but non-null
            // value is logged first.
            if (TextUtils.isEmpty(checksum)) {
                if (checksum != null) {
                    debugLog.log("chvEmpty");
                }
            } else {
                // The computed value must equal the lower-cased stored checksum exactly. A
                // mismatch is logged with the stream type and chunk index.
                String _checksum = ChecksumUtils.compute(is);
                b = checksum.equals(_checksum);
                if (!b) {
                    debugLog.log("chvNotMatch", "type", type, "index", index, checksum, _checksum);
                }
            }
            return b;
        }

        public ReplayDataType getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }

        public int getEpisodeId() {
            return EpisodeReplayInfo.this.getId();
        }

        public int getDataVersion() {
            return EpisodeReplayInfo.this.getDataVersion();
        }

        public long getLivecastTimestamp() {
            return EpisodeReplayInfo.this.livecastTimestamp;
        }
    }

    public class ResourceRef {

        private final String resourceId;

        public ResourceRef(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public int getEpisodeId() {
            return EpisodeReplayInfo.this.getId();
        }
    }

    /**
     * Walks the chunks of the given streams in argument order, group by group and index by index,
     * and skips groups that have no chunks.
     */
    public class ChunkIterator implements Iterator<Chunk> {
        private ChunkGroup[] groups;
        private final int     groupCount;
        private int           groupIndex, chunkIndex;

        private ChunkIterator(ReplayDataType... dts) {
            groups = new ChunkGroup[dts.length];
            int i = 0, j = 0, c = 0;
            for (ReplayDataType dt : dts) {
                groups[i++] = getChunkGroupInfo(dt);
            }
            // Compacts groups in place and drops the empty ones, so each remaining group has at
            // least one chunk, which hasNext and nextChunk rely on.
            for (;j<i;++j) {
                if (groups[j].count > 0) {
                    groups[c++] = groups[j];
                }
            }
            this.groupCount = c;
            groupIndex = 0;
            // -1 means no chunk has been returned yet; the first next() moves it to 0.
            chunkIndex = -1;
        }

        // Accessible entry point for the iterables outside this package
        public ChunkIterator(ReplayDataType[] dts, ReplayChunkIterable marker){
            this(dts);
        }

        @Override
        public boolean hasNext() {
            // More chunks remain unless the cursor sits on the last chunk of the last group. For
            // groups of 2 and 3 chunks, the iterator yields (0,0),(0,1),(1,0),(1,1),(1,2) and then
            // this returns false.
            return groupCount > 0 && (groupIndex != groupCount - 1 || chunkIndex != groups[groupIndex].count - 1);
        }

        @Override
        public Chunk next() {
            return nextChunk();
        }

        public Chunk nextChunk() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Advances within the current group, or moves to index 0 of the next group once the
            // current one is used up.
            if (chunkIndex < groups[groupIndex].count - 1) {
                chunkIndex++;
            } else {
                groupIndex++;
                chunkIndex = 0;
            }
            ChunkGroup curGroup = groups[groupIndex];
            // As in seekChunk, the checksum is attached only when isChunkDataEncrypted holds.
            String chv = isChunkDataEncrypted() ? curGroup.checksums[chunkIndex] : null;
            return new Chunk(curGroup.type, curGroup.count, chunkIndex, chv);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("ReplayChunkFetchIterator doesn't support remove operation");
        }
    }

    /**
     * Yields one ResourceRef per entry of resourceIds, in array order.
     */
    public class ResourceIterator implements Iterator<ResourceRef> {

        private final int resourceCount;

        private int nextIndex = 0;

        private ResourceIterator() {
            // The length is captured here, so resourceIds must be non-null when the iterator is
            // created.
            resourceCount = resourceIds.length;
        }

        // Accessible entry point for the iterables outside this package
        public ResourceIterator(ReplayChunkIterable marker) {
            this();
        }

        @Override
        public boolean hasNext() {
            return nextIndex < resourceCount;
        }

        public ResourceRef nextResource() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return new ResourceRef(resourceIds[nextIndex++]);
        }

        @Override
        public ResourceRef next() {
            return nextResource();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("ReplayResourceFetchIterator doesn't support remove operation");
        }
    }
}
