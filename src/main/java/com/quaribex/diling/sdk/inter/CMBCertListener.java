/*
 * Single-method callback that supplies a CMBCertModel when asked.
 */
package com.quaribex.diling.sdk.inter;

import com.quaribex.diling.sdk.model.CMBCertModel;

public interface CMBCertListener {
    CMBCertModel getDriverCertModel();
}
