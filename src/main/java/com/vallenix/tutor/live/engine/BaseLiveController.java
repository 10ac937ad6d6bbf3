/*
 * Drives one live session over the native LiveEngine, for the LiveType given to the constructor.
 * init tears down any earlier session, stores the Ticket, registers native engines, and builds the
 * engine with an EngineHandler on the main looper and a LiveEngineCallback around it; it then
 * connects. Engine events come back as Messages to onEngineMessage, which hands each one to every
 * still-reachable listener through dispatchMessage. The audioSending, videoSending and
 * receivingVideos state makes repeated start and stop calls no-ops. release undoes the session in
 * a fixed order before disposing the engine.
 */
package com.vallenix.tutor.live.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.client.LiveClient;
import com.vallenix.tutor.live.engine.command.CommandClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.CameraVideoCapturer;

import unnamed.AudioDeviceManager;
import unnamed.CollectionUtils;
import unnamed.CommandClientCallback;
import unnamed.EngineHandler;
import unnamed.ILiveController;
import unnamed.LiveCallback;
import unnamed.LiveEngineCallback;
import unnamed.LiveLogger;
import unnamed.AppLogger;
import unnamed.SpeakerCheckCallback;

public abstract class BaseLiveController<T> implements ILiveController<T>
{
    public static enum LiveType
    {
        UNKNOWN,
        TUTORIAL,
        LECTURE,
        SMALL;
    }

    public LiveType liveType;
    public Ticket ticket;

    protected Handler handler;
    protected ILiveEngineCallback engineCallback;
    /**
     * Listeners are held weakly, so registering does not keep them alive; cleared entries are
     * pruned during addCallback, removeCallback and dispatch.
     */
    protected List<WeakReference<LiveCallback<T>>> callbacks; //接收listener
    public LiveEngine engine;
    protected boolean started = false;
    protected boolean audioSending = false;
    protected boolean videoSending = false;
    public boolean connected = false;
    /**
     * Maps each receiving video uid to the stream type it was started with; release uses the
     * stored type to stop each one.
     */
    protected Map<Integer, Integer> receivingVideos = new HashMap<Integer, Integer>();

    private CommandClient commandClient;
    private IEngineStatisticsCallback statisticsCallback;

    /**
     * createLogger runs inside the base constructor, before a subclass's own field initializers,
     * so an override must not depend on subclass instance fields.
     */
    public BaseLiveController(LiveType liveType)
    {
        this.liveType = liveType;
        this.logger = this.createLogger();
    }

    public LiveLogger logger;

    public abstract LiveLogger createLogger();

    /**
     * 初始化LiveEngine
     */
    protected void initEngine(boolean testAudio)
    {
        // Order matters here. Registry.register first unregisters any engine registered before,
        // and an existing engine is reused. The handler and callback are rebuilt each time, so
        // engine events land on the main thread through this controller. The ticket must be set
        // before this runs, because the command client reads it.
        AudioDeviceManager.getInstance().init();
        Registry.register(LiveAndroid.getContext(), testAudio);
        if (this.engine == null) {
            this.engine = new LiveEngine();
        }
        this.handler = new EngineHandler(this, Looper.getMainLooper());
        this.engineCallback = new LiveEngineCallback(this.handler);
        this.engine.registerCallback(this.engineCallback);
        this.startCommandClient();
    }

    private void startCommandClient()
    {
        if (this.isCommandClientEnabled()) {
            // Forces UDP as the ticket's connect type before the config is built from it. The
            // client is created once and reused, while a fresh callback bound to the current
            // handler is made on every start.
            this.ticket.setConnectType(Ticket.ConnectType.CONNECT_UDP.getValue());
            if (this.commandClient == null) {
                CommandClientConfig config = CommandClientConfig.createConfig(this.ticket);
                this.commandClient = new CommandClient(config);
            }

            CommandClientCallback commandClientCallback = new CommandClientCallback(this.handler, commandClient);
            this.commandClient.start(commandClientCallback);
        }
    }

    /**
     * Returns false, so startCommandClient and stopCommandClient do nothing and sendUserData uses
     * the engine whenever one exists.
     */
    private boolean isCommandClientEnabled() {
        return false;
    }

    /**
     * With neither a command client nor an engine, the data is dropped without notice.
     */
    public void sendUserData(byte[] data) {
        if (this.isCommandClientEnabled() && this.commandClient != null) {
            this.commandClient.sendUserData(data);
        }
        else if (this.engine != null) {
            this.engine.sendUserData(data);
        }
    }

    /**
     * 释放
     */
    protected void release()
    {
        // These steps run while engine is still set, because stopAudioSend and stopVideoReceive
        // log and return early when it is null. dispose comes last, and the field is cleared so
        // later calls take the null branches.
        this.stopAudioSend();
        this.restoreVideoReceives();
        this.disconnectEngine();
        AudioDeviceManager.getInstance().release();
        this.stopCommandClient();
        this.videoSending = false;
        if (this.engine != null) {
            this.engine.dispose();
            this.engine = null;
        }
    }

    private void restoreVideoReceives()
    {
        if (CollectionUtils.isEmpty(this.receivingVideos)) {
            return;
        }
        // Iterates a copy because stopVideoReceive removes entries from receivingVideos, which
        // would break iteration over the live map.
        Map<Integer, Integer> vl = new HashMap<Integer, Integer>(this.receivingVideos);
        for (Map.Entry<Integer, Integer> e : vl.entrySet()) {
            stopVideoReceive(e.getKey(), e.getValue());
        }
    }

    private void stopCommandClient() {
        if (this.isCommandClientEnabled() && this.commandClient != null) {
            this.commandClient.stop();
            this.commandClient = null;
        }
    }

    protected void connectEngine()
    {
        AppLogger.debug("connect");
        // Needs the ticket and engine set by init and initEngine. The device pointer comes from
        // the LiveClient singleton.
        int ret = this.engine.connect(this.ticket, LiveClient.getInstance().getLiveClient());
        // Zero is logged as success and any other value as an error, but only a negative value
        // takes the failure path below. A positive value still installs the speaker callback.
        if (ret == 0) {
            this.logger.info("enterRoom","createEngine","success","episodeId",this.ticket.id);
        }
        else {
            this.logger.error("enterRoom","createEngine","error","episodeId",this.ticket.id,"error","ret<0");
        }
        if (ret < 0) {
            // Builds an error Message with arg1 400 and arg2 0 and dispatches it at once on the
            // current thread instead of queuing it. Listeners therefore see onError(400, 0), and
            // connected becomes false if any listener exists, before connectEngine returns.
            this.onEngineMessage(this.handler.obtainMessage(IBaseEngineCallback.CALLBACK_ON_ERROR, 400, 0));
        }
        else {
            SpeakerManager.onVolumeListener(new SpeakerCheckCallback(this));
        }
    }

    protected void disconnectEngine()
    {
        if (this.engine != null) {
            int ret = this.engine.disconnect();
            this.logger.info("engine","disconnect",ret);
        }
    }

    /**
     * 停止发送音频
     */
    protected void stopAudioSend()
    {
        if (this.engine == null) {
            AppLogger.error("livePlayEngine null");
            return;
        }

        // Acts only when audioSending is set. It also stops receiving audio from ticket.teacherId,
        // so ticket must be non-null here.
        if (this.audioSending) {
            this.audioSending = false;
            AudioDeviceManager.getInstance().stopRecord();
            this.engine.audioStopSend();
            int r = this.engine.audioStopReceive(ticket.teacherId);
            this.logger.info("engine","audioStopReceive",r);
        }
    }

    public View videoView;

    /**
     * 开始接收视频
     * 可以接收多路视频
     */
    public void startVideoReceive(int vuid, int streamType)
    {

        if (this.engine == null) {
            AppLogger.error("livePlayEngine null");
            return;
        }
        // Keyed by vuid alone: a second call for the same vuid with another stream type is ignored
        // until that vuid is stopped. videoView must be set first, since it is passed to the
        // engine.
        if (this.receivingVideos.keySet().contains(vuid)) {
            return;
        }

        int ret = this.engine.videoStartReceive(vuid,streamType,videoView);
        // Recorded whatever ret is, so a failed start still blocks retries for that vuid until
        // stopVideoReceive runs.
        this.receivingVideos.put(vuid, streamType);
        this.logger.info("engine","videoStartReceive",ret);
    }

    /**
     * 停止接收视频
     */
    @Override
    public void stopVideoReceive(int vuid, int streamType)
    {
        if (this.engine == null) {
            AppLogger.error("livePlayEngine null");
            return;
        }
        // Stops only uids started here. The entry is removed whatever the engine returns, and the
        // engine gets the given streamType, not the stored one.
        if (!this.receivingVideos.keySet().contains(vuid)) {
            return;
        }
        int ret = this.engine.videoStopReceive(vuid,streamType);
        this.receivingVideos.remove(vuid);
        this.logger.info("engine","videoStopReceive",ret);
    }

    public void onEngineMessage(Message msg)
    {
        AppLogger.debug("handle message : " +msg);
        if (this.callbacks == null) {
            return;
        }
        // Iterates a copy, so pruning cleared references from callbacks does not disturb the loop,
        // nor do listeners that add or remove themselves while handling the message. Each listener
        // runs in its own try, so one that throws, including on a bad msg.obj, does not stop the
        // rest.
        for (Iterator<WeakReference<LiveCallback<T>>> iter = new ArrayList<WeakReference<LiveCallback<T>>>(this.callbacks).iterator(); iter.hasNext();) {
            try {
                WeakReference<LiveCallback<T>> ref = iter.next();
                LiveCallback<T> callback = ref.get();

                if (callback == null) {
                    this.callbacks.remove(ref);
                }
                else {
                    this.dispatchMessage(callback, msg);
                }
            }
            catch (Throwable t) {
                AppLogger.error("error", t);
            }
        }
    }

    protected void dispatchMessage(LiveCallback<T> callback, Message msg)
    {
        int errcode;
        int kickReason;
        // Handles both the 1000-range IBaseEngineCallback codes and the 2000 to 4000 codes, with
        // pairs such as 1000 and 4000, or 2000 and 4002, sharing a branch; unlisted codes are
        // ignored. Because this runs once per listener, state changes such as connected happen
        // only when at least one live listener exists.
        switch (msg.what) {
            case IBaseEngineCallback.CALLBACK_ON_USER_DATA:
            case 4000: {
                if (callback != null) {
                    // The cast is unchecked under erasure, so a msg.obj of the wrong type fails
                    // only when the listener is called, and onEngineMessage catches it.
                    T data = (T) msg.obj;
                    callback.onUserData(data);
                }
                break;
            }
            case IBaseEngineCallback.CALLBACK_ON_ERROR: {
                this.connected = false;
                errcode = msg.arg1;
                kickReason = msg.arg2;
                this.logger.error("engine","errorCode",errcode,"kickReason",kickReason);
                if (callback != null) {
                    callback.onError(errcode, kickReason);
                }
                break;
            }
            case IBaseEngineCallback.CALLBACK_ON_VIDEO_KEYFRAME: {
                if (callback != null) {
                    callback.onVideoKeyframeReceived(msg.arg1, msg.arg2);
                }
                break;
            }
            case IBaseEngineCallback.CALLBACK_ON_ENGINE_TRACE: {
                if (callback != null) {
                    callback.onEngineTrace((String) msg.obj, msg.arg1);
                }
                break;
            }
            case IBaseEngineCallback.CALLBACK_ON_BELL_PLAY_ENDED: {
                if (callback != null) {
                    callback.onBellPlayEnded(msg.arg1);
                }
                break;
            }
            case IBaseEngineCallback.CALLBACK_ON_AV_SERVICE_STATUS_CHANGED: {
                if (callback != null) {
                    callback.onAVServiceStatusChanged((AVServiceStatus) msg.obj);
                }
                break;
            }
            case 2000:
            case 4002:
            {
                this.connected = true;
                if (callback != null) {
                    callback.onConnected();
                }
                break;
            }
            case 2001: {
                if (callback != null) {
                    callback.onDisconnected();
                }
                break;
            }
            case 2002:
            case 4001: {
                if (callback != null) {
                    callback.onConnecting();
                }
                break;
            }
            case 2003: {
                if (callback != null) {
                    callback.onReconnecting();
                }
                break;
            }
            case 2004: {
                if (callback != null) {
                    callback.onReconnected();
                }
                break;
            }
            case 2005: {
                if (callback != null) {
                    callback.onStatusChanged(msg.arg1);
                }
                break;
            }
            case 2006: {
                if (callback != null) {
                    callback.onNetworkQos((NetworkQos[]) msg.obj);
                }
                break;
            }
            case 3001: {
                // Goes to statisticsCallback, not the listener, yet still runs once per listener.
                // With three listeners, one message triggers three onUpdateEngineStatistics calls;
                // with none, it triggers no call.
                if (this.statisticsCallback != null) {
                    String stats = (String) msg.obj;
                    this.statisticsCallback.onUpdateEngineStatistics(stats);
                }
                break;
            }
            // Handled the same way as CALLBACK_ON_ERROR: connected drops to false, the codes are
            // logged, and arg1 and arg2 reach onError.
            case 4004: {
                this.connected = false;
                errcode = msg.arg1;
                kickReason = msg.arg2;
                this.logger.error("engine","errorCode",errcode,"kickReason",kickReason);
                if (callback != null) {
                    callback.onError(errcode, kickReason);
                }
                break;
            }
        }
    }

    @Override
    public void init(Ticket item)
    {
        AppLogger.debug("live init "+item.id);
        // release runs first, so a previous session's audio, video receives, connection and engine
        // are torn down; with no prior engine, its engine steps just log and return. The ticket is
        // then stored before initEngine and connectEngine, which both read it.
        release();
        BaseLiveController.this.ticket = item;
        BaseLiveController.this.initEngine(true);
        BaseLiveController.this.connectEngine();
    }

    @Override
    public void stop()
    {
        AppLogger.debug("live stop");
        // After release the engine is null, so later calls on this controller log or do nothing
        // until init runs again.
        this.connected = false;
        this.release();
    }

    @Override
    public void disconnectUdp()
    {
        if (this.engine != null) {
            this.engine.disconnectUdp();
        }
    }

    @Override
    public void reconnectUdp()
    {
        if (this.engine != null) {
            this.engine.reconnectUdp();
        }
    }

    @Override
    public void startVideoSend(int streamType)
    {
        if (this.engine == null) {
            this.logger.error("livePlayEngine is null");
            return;
        }
        // Ignored while already sending; the flag is set whatever the engine returns.
        if (this.videoSending) {
            return;
        }
        this.engine.videoStartSend(streamType);
        this.videoSending = true;
    }

    @Override
    public void stopVideoSend(boolean stopVideoCapture, int streamType)
    {
            if (this.engine == null) {
                this.logger.error("livePlayEngine is null");
                return;
            }
            // When not sending, the call returns before the capture step, so passing
            // stopVideoCapture as true has no effect; stopVideoCapture() stops capture on its own.
            if (!this.videoSending) {
                return;
            }
            this.engine.videoStopSend(streamType);
            this.videoSending = false;
            if (stopVideoCapture) {
                this.engine.videoStopCapture();
            }
    }

    @Override
    public int startVideoCapture(View senderLocalView, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler)
    {
        if (this.engine == null) {
            this.logger.error("livePlayEngine is null");
            // The camera handler gets the error as well as the -1 return, so its error path runs
            // too.
            if (cameraEventsHandler != null) {
                cameraEventsHandler.onCameraError("livePlayEngine is null");
            }
            return -1;
        }
        return this.engine.videoStartCapture(senderLocalView, cameraEventsHandler);
    }

    @Override
    public void stopVideoCapture()
    {
        if (this.engine == null) {
            this.logger.error("livePlayEngine is null");
            return;
        }
        this.engine.videoStopCapture();
    }

    @Override
    public int setCaptureDevice(int index)
    {
        if (this.engine == null) {
            this.logger.error("livePlayEngine is null");
            return -1;
        }
        return this.engine.setCaptureDevice(index);
    }

    @Override
    public void addCallback(LiveCallback<T> callback)
    {
        if (this.callbacks == null) {
            this.callbacks = new ArrayList<WeakReference<LiveCallback<T>>>();
        }
        // Listeners are compared by identity, so the same object is kept once. The whole list is
        // still walked, so cleared references get pruned even when a duplicate is found.
        boolean add = true;
        for (Iterator<WeakReference<LiveCallback<T>>> it = this.callbacks.iterator(); it.hasNext();) {
            LiveCallback<T> cb = it.next().get();
            if (cb == null) {
                it.remove();
            }
            else if (cb == callback) {
                add = false;
            }
        }
        if (add) {
            this.callbacks.add(new WeakReference<LiveCallback<T>>(callback));
        }
    }

    @Override
    public void removeCallback(LiveCallback<T> callback)
    {
        if (this.callbacks == null) {
            return;
        }
        for (Iterator<WeakReference<LiveCallback<T>>> it = this.callbacks.iterator(); it.hasNext();) {
            LiveCallback<T> cb = it.next().get();
            // Removes by identity and drops cleared references in the same pass.
            if (cb == null || cb == callback) {
                it.remove();
            }
        }
    }

    @Override
    public void audioStartSend()
    {
        if (this.engine != null) {
            this.engine.audioStartSend();
        }
    }

    @Override
    public void audioStopSend()
    {
        if (this.engine != null) {
            this.engine.audioStopSend();
        }
    }

    @Override
    public void audioStartReceive(int uid)
    {
        if (this.engine != null) {
            this.engine.audioStartReceive(uid, true);
        }
    }

    @Override
    public void audioStopReceive(int uid)
    {
        if (this.engine != null) {
            this.engine.audioStopReceive(uid);
        }
    }

    @Override
    public void playBell(File audioFile, int bellsId)
    {
        // A null or missing file, or no engine, skips the bell without notice.
        if (this.engine != null && audioFile != null && audioFile.exists()) {
            this.engine.startPlayingBell(audioFile.getAbsolutePath(), bellsId);
        }
    }

    @Override
    public int getSpeechInputLevel()
    {
        // Returns 0 when no engine exists.
        return this.engine != null ? this.engine.getSpeechInputLevel() : 0;
    }

    @Override
    public void enableBeautify(boolean enableBeauty, double beautyLevel, double contrastLevel) {
        if(engine != null){
            engine.enableBeautify(enableBeauty, beautyLevel, contrastLevel);
        }
    }




}
