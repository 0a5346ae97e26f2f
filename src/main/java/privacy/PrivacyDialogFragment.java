/*
 * Builds a non-cancellable alert dialog with agree and disagree buttons. On agreement it records
 * consent as kv_show_privacy in the default MMKV store before routing to the splash path. MMKV
 * must already be initialised when the agree button is pressed. Both choices finish the host
 * activity.
 */
package privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.coolm889.svideo.R;
import com.tencent.mmkv.MMKV;

import router.RouterService;

/** Asks for consent to the privacy policy: agreeing opens the splash again, disagreeing leaves. */
public class PrivacyDialogFragment extends DialogFragment {

    public static PrivacyDialogFragment newInstance() {
        return new PrivacyDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Blocks back presses and outside touches, so the user has to choose one of the two
        // buttons.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // Written before navigating, so anything that reads the flag after the splash
                    // starts sees true.
                    MMKV.defaultMMKV().encode("kv_show_privacy", true);
                    RouterService.getInstance().build("/moon/splash").navigation();
                    // Finished after navigation is requested, so the next page starts while this
                    // one closes.
                    requireActivity().finish();
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> requireActivity().finish())
                .create();
    }
}
