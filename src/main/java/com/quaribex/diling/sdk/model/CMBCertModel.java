/*
 * Status starts as an empty string; sfzVo stays null until assigned.
 */
package com.quaribex.diling.sdk.model;

import com.quaribex.diling.sdk.vo.SfzVo;

public class CMBCertModel {
    public CMBCertModel(){
        status = "";
    }
    public String status ;

    public SfzVo sfzVo;
}
