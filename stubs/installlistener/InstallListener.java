// Stand-in for an install-attribution SDK callback (closed binary).
package installlistener;

import com.fm.openinstall.model.AppData;

public interface InstallListener {
    void onInstall(AppData appData);
}
