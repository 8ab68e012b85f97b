// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener (no registry
// serves it): the values selected in a linkage picker when OK is pressed (third is null for two columns).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
