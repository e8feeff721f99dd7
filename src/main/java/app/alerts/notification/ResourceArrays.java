package app.alerts.notification;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceArrays {
    private ResourceArrays() {
    }

    /**
     * The string array of resource id; message names the expression in the null check.
     */
    public static String[] getStringArray(Context context, int id, String message) {
        String[] array = context.getResources().getStringArray(id);
        Intrinsics.checkNotNullExpressionValue(array, message);
        return array;
    }
}
