// Stand-in for the shrunk activity-result contracts. Kind 0 asks for runtime permissions
// (String[] in, Map of permission to Boolean out), kind 1 creates a document (its name in, the
// picked Uri or null out), the other kinds start the Intent given (c.a_2 out).
package Y;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class F_2 {
    public static final String ACTION_REQUEST_PERMISSIONS = "top.mivitix.lw3d.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_GRANT_RESULTS = "grantResults";

    public final int kind;

    public F_2(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 0:
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, (String[]) input);
            case 1:
                return new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("application/octet-stream").putExtra(Intent.EXTRA_TITLE, (String) input);
            default:
                return (Intent) input;
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        switch (kind) {
            case 0:
                Map<String, Boolean> granted = new LinkedHashMap<>();
                String[] permissions = data == null ? null : data.getStringArrayExtra(EXTRA_PERMISSIONS);
                int[] results = data == null ? null : data.getIntArrayExtra(EXTRA_GRANT_RESULTS);
                if (resultCode == Activity.RESULT_OK && permissions != null && results != null) {
                    for (int index = 0; index < permissions.length && index < results.length; index++) {
                        granted.put(permissions[index], results[index] == PackageManager.PERMISSION_GRANTED);
                    }
                }
                return granted;
            case 1:
                return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            default:
                return new c.a_2(resultCode, data);
        }
    }
}
