/*
 * Callback that hands a clicked item's arguments over as a Bundle.
 */
package cn.melmerex.ott.ui.categoryList;

import android.os.Bundle;

public interface HomeOnItemClickListener {
    void onItemClickListener(Bundle mBundle);
}
