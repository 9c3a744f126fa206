/*
 * Publishes versions on the shop server and follows the app's update check, both at MainActivity
 * start and from the settings row. A current build gets a toast and no dialog, an optional update
 * gets a dialog that can be put off, and a forced update gets a non-cancelable dialog whose button
 * drives APKTOupdateDownService. The test takes the started-service intent and builds the service
 * itself, tracking the download by the dialog button's changing text. The shadow below filters
 * broadcasts so that receivers already unregistered get nothing.
 */
package com.fenvenor.instalment.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.service.APKTOupdateDownService;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start and from the settings, the optional and forced dialogs, the download and install. */
@Config(shadows = UpdateCheckTest.ShadowDroppingReceiver.class)
public class UpdateCheckTest extends ShopTestBase {

    /** Android drops broadcasts still queued for a receiver once it is unregistered; Robolectric delivers them. */
    @Implements(BroadcastReceiver.class)
    public static class ShadowDroppingReceiver extends ShadowBroadcastReceiver {
        /**
         * real is the BroadcastReceiver this shadow belongs to, and it is matched by identity.
         */
        @RealObject
        BroadcastReceiver real;

        /**
         * A broadcast is passed to the real receiver only while that receiver is still among the
         * application's registered receivers. Otherwise it returns without delivering anything.
         */
        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (w.broadcastReceiver == real) {
                    super.onReceive(context, intent, abort);
                    return;
                }
            }
        }
    }

    /**
     * Consumes the queue of started services until it finds one of the given class, dropping any
     * others on the way. It answers null when the queue runs out, so two calls read two different
     * starts.
     */
    private static Intent startedService(Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }

    /**
     * The check answers later, so this waits until the newest dialog exists and is showing.
     */
    private static Dialog dialogShown() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateAtStartCanWaitAndFromSettingsStartsTheDownload() {
        server.publishVersion(14, "1.4.0", false, "修复已知问题~优化分期流程");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = dialogShown();
        assertEquals("最新版本1.4.0", ((TextView) dialog.findViewById(R.id.dialog_new_ver)).getText().toString());
        LinearLayout content = (LinearLayout) dialog.findViewById(R.id.dialog_lin_update_content);
        // Release notes are split on ~, so the second line, 优化分期流程, is child 1 of the content
        // layout.
        assertEquals("优化分期流程", ((TextView) content.getChildAt(1)).getText().toString());
        // The forced-update button is hidden for an optional update.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_update_now).getVisibility());
        dialog.findViewById(R.id.dialog_later_tips).performClick();
        assertFalse(dialog.isShowing());
        // Choosing later starts no download service.
        assertNull(startedService(APKTOupdateDownService.class));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_update).performClick();
        // Waiting for a dialog other than the dismissed start-up one keeps dialogShown from
        // returning that old dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        dialogShown().findViewById(R.id.dialog_tv_update).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The download address is the server url followed by download/instalment-1.4.0.apk.
        assertEquals(server.url() + "download/instalment-1.4.0.apk", startedService(APKTOupdateDownService.class).getStringExtra("address"));
    }

    @Test
    public void settingsCheckOnLatestVersionToastsSo() {
        server.publishVersion(13, "1.3.0", false, "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The row shows the installed version as V1.3.0, which matches what was published, so the
        // check toasts instead of opening a dialog.
        assertEquals("V1.3.0", text(settings, R.id.tv_update));
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsCheckAfterAnUpgradeSendsTheInstalledBuild() {
        server.publishVersion(14, "1.4.0", false, "");
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 14 matches the published 14. The toast then shows
        // that the check compares against the installed build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 14;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsThePackageWithProgressAndInstallsIt() {
        server.publishVersion(15, "1.5.0", true, "必须升级");
        // External storage is marked mounted, since the package is written there as
        // instalment.apk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_update).performClick();
        Dialog dialog = dialogShown();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_later_tip_update).getVisibility());
        TextView button = (TextView) dialog.findViewById(R.id.dialog_tv_update_now);
        button.performClick();

        Application app = RuntimeEnvironment.getApplication();
        // The service is built from the intent the button started, then created and started with
        // flags 0 and start id 1.
        Robolectric.buildService(APKTOupdateDownService.class, startedService(APKTOupdateDownService.class)).create().startCommand(0, 1);
        // The wait needs both the button reading 立即安装 and the install activity having started.
        waitFor(() -> "立即安装".equals(button.getText().toString()) && shadowOf(app).peekNextStartedActivity() != null);
        File apk = new File(Environment.getExternalStorageDirectory(), "instalment.apk");
        // The file must hold the full 512 * 1024 = 524288 bytes.
        assertEquals(512 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A second tap opens the installer again for the same file, and the forced dialog stays
        // non-cancelable throughout.
        button.performClick();
        assertEquals(apk.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void forcedUpdateRetriedAfterAFailedDownloadReachesInstall() {
        server.publishVersion(15, "1.5.0", true, "必须升级");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_update).performClick();
        TextView button = (TextView) dialogShown().findViewById(R.id.dialog_tv_update_now);
        button.performClick();
        // 1.5.0 is withdrawn while the download starts: its package answers 404.
        server.publishVersion(16, "1.6.0", true, "必须升级");
        // The service is kept in a variable so the retry below can start the same instance again.
        ServiceController<APKTOupdateDownService> service = Robolectric.buildService(APKTOupdateDownService.class, startedService(APKTOupdateDownService.class)).create().startCommand(0, 1);
        // 重新下载 on the button marks the download as failed.
        waitFor(() -> "重新下载".equals(button.getText().toString()));

        // Republishing 1.5.0 brings its package back before the retry.
        server.publishVersion(15, "1.5.0", true, "必须升级");
        button.performClick();
        // The retry is a second start of the same service, with start id 2.
        service.startCommand(0, 2);
        waitFor(() -> "立即安装".equals(button.getText().toString()));
    }
}
