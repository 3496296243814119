// Stand-in for the channel SDK's callback, which no registry serves.
package com.eefngame.multisdk.api;

import android.os.Bundle;

public interface EEFN_Listener {
	void onSuccess(Bundle ext);

	void onFailture(int paramInt, String paramString);
}
