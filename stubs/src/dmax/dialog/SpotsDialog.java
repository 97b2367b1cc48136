// Stand-in for the spots-dialog library's loading dialog (1.1 is not served; the served 0.7 has no
// Builder): a plain progress dialog that shows the message.
package dmax.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class SpotsDialog extends ProgressDialog {
    private SpotsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Takes the context set before it. */
        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public SpotsDialog build() {
            SpotsDialog dialog = new SpotsDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
