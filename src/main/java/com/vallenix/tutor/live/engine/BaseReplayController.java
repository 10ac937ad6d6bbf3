/*
 * Drives replay playback: it owns a ReplayEngine, wires it to a callback that posts engine events
 * onto the main looper, and turns those posted messages into IReplayCallback calls. Calls are
 * expected in order: construct, set ticket (and storageCallback if used), initEngine, connect,
 * then stop or release. The replay type chooses both the user data parser, through the LiveType
 * given to the engine callback, and whether spatial hearing is on. Engine codes 1000 to 1005 and
 * storage codes 3000 to 3006 share one switch in dispatchMessage.
 */
package com.vallenix.tutor.live.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.LiveAndroid;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.ReplayLogger;
import unnamed.DelayedCheckRunnable;
import unnamed.ConnectListener;
import unnamed.ReplayMessageHandler;
import unnamed.IReplayCallback;
import unnamed.IReplayController;
import unnamed.ReplayEngineCallbackImpl;
import unnamed.ReplayStateManager;

public abstract class BaseReplayController<T> implements IReplayController<T> {

    public ReplayEngine engine;

    private ReplayType replayType;
    public Ticket ticket;
    public IStorageCallback storageCallback;
    public ReplayProgressListener progressListener;
    
    /**
     * Listeners are held through weak references, so an entry can be cleared once nothing else
     * references its callback.
     */
    public List<WeakReference<IReplayCallback<T>>> callbacks;
    
    public BaseReplayController(ReplayType replayType) {
        this.replayType = replayType;
        // ReplayStateManager.init here pairs with ReplayStateManager.release in release().
        ReplayStateManager.init();
        
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one, such as the main thread; the check runs once, one
        // second later.
        new Handler().postDelayed(new DelayedCheckRunnable(this), 1000);
    }
    
    public void connect() {
        ReplayLogger.log("connect");
        // Needs engine and ticket already set, so initEngine must come before connect or this
        // dereference throws.
        engine.openReplayMedia(ticket.id);
        // Spatial hearing is switched on only for SMALL replays.
        engine.setReplaySpatialHearingStatus(replayType == ReplayType.SMALL);
        ReplayStateManager.register(new ConnectListener(this));
    }
    
    public void stop() {
        if (engine != null) {
            engine.closeMedia();
        }
    }
    
    public void initEngine() {
        Registry.init(LiveAndroid.getContext());
        // An existing engine is reused, so a second initEngine call registers callbacks again on
        // the same engine instead of creating a new one.
        if(engine == null){            
            engine = new ReplayEngine();
        }
        // Messages are handled on the main looper no matter which thread calls initEngine.
        ReplayMessageHandler handler = new ReplayMessageHandler(this, Looper.getMainLooper());
        IReplayEngineCallback callback;
        
        // ReplayType maps one-to-one onto LiveType; LECTURE reaches the final else branch.
        if (replayType == ReplayType.TUTORIAL) {            
            callback = new ReplayEngineCallbackImpl(BaseEngineCallbackImpl.LiveType.TUTORIAL, handler);
        } else if (replayType == ReplayType.SMALL) {
            callback = new ReplayEngineCallbackImpl(BaseEngineCallbackImpl.LiveType.SMALL, handler);
        } else {            
            callback = new ReplayEngineCallbackImpl(BaseEngineCallbackImpl.LiveType.LECTURE, handler);
        }
        
        callback.setHandler(handler);
        engine.registerCallback(callback);
        engine.registerStorageCallback(storageCallback);
    }
    
    public void release() {
        if (engine != null) {            
            // Nulling the engine makes a later stop() do nothing and lets initEngine build a new
            // engine.
            engine.dispose();
            engine = null;
        }
        ReplayStateManager.release();
    }
    
    // 1000-1005 come from the engine callback, 3000-3006 from the replay/storage callback
    public void dispatchMessage(IReplayCallback<T> callback, Message message) {
        // A null callback turns every case into a no-op, and unknown codes are ignored. Casts are
        // unchecked against the poster: obj must hold what was posted under that code, e.g. 1000
        // carries the parser result cast to T and 1005 an AVServiceStatus; a wrong type fails at
        // the cast for concrete types, but for T only where the callback uses the value.
        switch (message.what) {
        case 1001:
            if (callback != null) {
                callback.onError(message.arg1, message.arg2);
            }
            break;
        case 1000:
            if (callback != null) {
                callback.onUserData((T) message.obj);
            }
            break;
        case 1004:
            if (callback != null) {
                callback.onBellPlayEnded();
            }
            break;
        case 1002:
            if (callback != null) {
                callback.onVideoKeyframeReceived();
            }
            break;
        case 1003:
            if (callback != null) {
                callback.onEngineTrace((String) message.obj, message.arg1);
            }
            break;
        case 1005:
            if (callback != null) {
                callback.onAVServiceStatusChanged((AVServiceStatus) message.obj);
            }
            break;
        case 3000:
            if (callback != null) {
                callback.onListUpdated((List) message.obj);
            }
            break;
        case 3003:
            if (callback != null) {
                callback.onStorageWriteSuccess();
            }
            break;
        case 3001:
            if (callback != null) {
                callback.onStorageWriteFail();
            }
            break;
        case 3002:
            if (callback != null) {
                callback.onStorageWriteInfoSuccess((T) message.obj);
            }
            break;
        // Codes 3006 and 3004 expect a Boolean in obj.
        case 3006:
            if (callback != null) {
                callback.onStorageSendStop((Boolean) message.obj);
            }
            break;
        case 3004:
            if (callback != null) {
                callback.onStorageWriteAppendTimeSuccess((Boolean) message.obj);
            }
            break;
        case 3005:
            if (callback != null) {
                callback.onMediaInfo((MediaInfo) message.obj);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void setVoiceAdjustParameters(int avType, int isBackMusic) {        
        if (engine != null) {
            engine.setReplayVoiceAdjustParameters(avType, isBackMusic, false);
        }
    }
    
    @Override
    public void adjustVolume(int volume) {
    }
    
    @Override
    public void adjustMusicVolume(int volume) {
    }
    
    @Override
    public void onResume() {
    }
    
    @Override
    public void onPause() {
    }

    @Override
    public void onEvent(Object o) {
    }

    public enum ReplayType {
        TUTORIAL, LECTURE, SMALL;
    }

    /**
     * Playback progress notifications; every method except onReady receives a time value as a
     * long.
     */
    public interface ReplayProgressListener {
        void onProgress(long millionSecond);

        void onDuration(long millionSecond);

        void onReady();

        void onPause(long millionSecond);

        void onSeek(long millionSecond);
    }

}
