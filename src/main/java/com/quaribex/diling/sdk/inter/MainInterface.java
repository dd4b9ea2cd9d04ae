/*
 * Host callbacks for opening and removing DlBaseFragment content, finishing it, passing on a typed
 * message and supplying a DiLingRegisterVo.
 */
package com.quaribex.diling.sdk.inter;

import com.quaribex.diling.sdk.fragment.DlBaseFragment;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

public interface MainInterface {
    void openContent(DlBaseFragment fragment);
    void removeContent(DlBaseFragment fragment);
    void finishContent();
    void callMsg(final Integer type, final String msg);
    DiLingRegisterVo getDiLingRegisterVo();
}
