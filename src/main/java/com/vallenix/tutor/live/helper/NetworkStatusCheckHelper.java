/*
 * Shows or hides a banner TextView that reports network quality during a live session.
 * updateFromQos turns per-user quality scores into a NetworkStatus. setForceUnstable and
 * setUdpConnecting set overrides and re-apply the last status. All of them go through
 * updateStatus, which ignores every update until checkEnabled is true and picks the text by
 * priority: connecting first, then forced unstable, then the reported status. showView and
 * goneView change visibility with short fade animations, and only when the visibility actually
 * changes.
 */
package com.vallenix.tutor.live.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.vallenix.tutor.live.engine.NetworkQos;

import unnamed.ResourceIds;
import unnamed.ScreenUtils;
import unnamed.JsonUtils;
import unnamed.AppLogger;
import unnamed.EnableCheckTask;

public class NetworkStatusCheckHelper {

    /**
     * stable and unknown both hide the banner; the other two show different texts.
     */
    public enum NetworkStatus
    {
        stable,
        unstable,
        teacherUnstable,
        unknown,
    }

    private TextView statusView;
    /**
     * Starts false, so updates arriving before it is enabled are dropped completely, and
     * currentStatus is not recorded for them either.
     */
    private boolean checkEnabled = false;
    /**
     * Last status accepted by updateStatus. The override setters re-apply it, so clearing an
     * override restores whatever quality was last reported.
     */
    private NetworkStatus currentStatus = NetworkStatus.stable;
    private boolean released = false;
    private boolean forceUnstable;
    private boolean udpConnecting;

    /**
     * Static setter that sets the flag on the given helper and returns the value passed in. It
     * does not refresh the view, so the change shows only on the next update.
     */
    public static boolean setCheckEnabled(NetworkStatusCheckHelper helper, boolean checkEnabled) {
        helper.checkEnabled = checkEnabled;
        return checkEnabled;
    }

    /**
     * Posts EnableCheckTask to run 5000 ms later on the view's thread. With a null view nothing is
     * posted, and checks stay disabled unless setCheckEnabled is called.
     */
    public NetworkStatusCheckHelper(TextView statusView) {
        this.statusView = statusView;
        if(this.statusView != null) {
            statusView.postDelayed(new EnableCheckTask(this), 5000);
        }
    }

    private void showNetworkUnstable() {
        statusView.setText(ResourceIds.string.live_network_unstable);
        showView(statusView);
    }

    private void hideStatus() {
        goneView(statusView);
    }

    /**
     * The new status is stored before the overrides are checked, so the overrides mask it without
     * losing it. For example, if udpConnecting is true and QoS reports stable, the connecting text
     * stays; after setUdpConnecting(false), stable is applied and the banner hides.
     */
    private void updateStatus(NetworkStatus newStatus) {
        if (!checkEnabled || released) {
            return;
        }
        currentStatus = newStatus;
        if (udpConnecting) {
            showUdpConnecting();
            return;
        }
        if (forceUnstable) {
            showNetworkUnstable();
            return;
        }
        switch (newStatus) {
            case stable:
                hideStatus();
                break;
            case unstable:
                showUnstableWarning();
                break;
            case teacherUnstable:
                statusView.setText(ResourceIds.string.live_teacher_network_unstable);
                showView(statusView);
                break;
            case unknown:
                goneView(statusView);
                break;
        }
    }

    private void showUnstableWarning() {
        statusView.setText(ResourceIds.string.live_network_unstable);
        showView(statusView);
    }


    private void showUdpConnecting() {
        statusView.setText(ResourceIds.string.live_udp_connecting);
        showView(statusView);
    }

    /**
     * Acts only on a GONE view, so repeated calls while it is visible do not restart the
     * animation, and an INVISIBLE view is left as it is. The banner fades in and slides down 20 dp
     * over 500 ms.
     */
    private void showView(View view) {
        if(view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);

            AnimationSet as = new AnimationSet(true);
            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            as.addAnimation(alpha);
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(0, 0, -ScreenUtils.dpToPx(20f), 0);
            as.addAnimation(translateAnimation);
            as.setDuration(500);
            view.startAnimation(as);
        }
    }

    /**
     * Acts only on a VISIBLE view. Visibility is set first, and a 500 ms fade-out then plays over
     * it.
     */
    private void goneView(View view) {
        if(view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            AnimationSet as = new AnimationSet(true);
            Animation alpha = new AlphaAnimation(1.0f, 0.0f);
            as.addAnimation(alpha);
            as.setDuration(500);
            view.startAnimation(as);
        }
    }

    /**
     * A null or empty array changes nothing. A score of at least 60 counts as good; a user missing
     * from the array counts as good, and a later entry for the same user overrides an earlier one.
     * A problem on the student's side takes precedence: student 55 with teacher 80 gives unstable,
     * and student 70 with teacher 40 gives teacherUnstable.
     */
    public void updateFromQos(NetworkQos[] networkQos, int studentId, int teacherId) {
        if(networkQos == null || networkQos.length == 0) {
            return;
        }

        boolean ok = true;
        boolean teacherOk = true;
        for(NetworkQos qos : networkQos) {
            AppLogger.debug(JsonUtils.toJson(qos));
            if(qos == null) {
                continue;
            }

            if(qos.getUserId() == studentId) {
                ok = qos.getScore() >= 60;
            }
            else if(qos.getUserId() == teacherId) {
                teacherOk = qos.getScore() >= 60;
            }
        }

        if(!ok) {
            updateStatus(NetworkStatus.unstable);
        }
        else if(!teacherOk) {
            updateStatus(NetworkStatus.teacherUnstable);
        }
        else {
            updateStatus(NetworkStatus.stable);
        }
    }

    /**
     * Re-applies the stored status at once, so the banner reflects the new flag without waiting
     * for the next QoS report.
     */
    public void setForceUnstable(boolean forceUnstable) {
        this.forceUnstable = forceUnstable;
        updateStatus(currentStatus);
    }

    public void setUdpConnecting(boolean udpConnecting) {
        this.udpConnecting = udpConnecting;
        updateStatus(currentStatus);
    }

}
