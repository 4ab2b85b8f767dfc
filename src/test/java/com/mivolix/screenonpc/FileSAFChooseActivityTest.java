/*
 * Starts FileSAFChooseActivity and checks that it asks the document picker for any type with
 * multiple selection allowed. It then feeds back two results, one with a single data Uri and one
 * with a two-item ClipData, and compares what the activity logged under the
 * "FileSAFChooseFragment" tag.
 */
package com.mivolix.screenonpc;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileSAFChooseActivityTest {

    @Test
    public void opensAnyDocumentsAndLogsTheResult() {
        Activity activity = Robolectric.setupActivity(FileSAFChooseActivity.class);
        // The request is started by setup itself, so the test takes it from the started-for-result
        // queue instead of triggering it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        assertEquals("*/*", request.getType());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // The single result is logged as "onActivityResult: " followed by its Uri.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/one")));
        Intent several = new Intent();
        // The ClipData has an empty label. Each of its items is expected in the log as
        // "ClipData.Item { U(content) }", which shows only the Uri's scheme, so the two items log
        // identical lines.
        several.setClipData(ClipData.newRawUri("", Uri.parse("content://docs/two")));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://docs/three")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, several);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FileSAFChooseFragment"))
            logged.add(item.msg);
        assertEquals(List.of("onActivityResult: content://docs/one", "ClipData.Item { U(content) }", "ClipData.Item { U(content) }"), logged);
    }
}
