// Stands in for androidx.viewbinding:viewbinding's ViewBinding (not served): the one interface that
// generated view bindings (the cropper's among them) implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
