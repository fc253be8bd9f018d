/*
 * Parses a detail reply into an optional account and a list of order records, each built from its
 * own JSON object.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.protocol.bean.DetailInfo;
import com.fentenix.pay.mobile.protocol.bean.RecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细应答：账户信息和消费记录
 */
public class DetailResponse extends BaseResponse
{
    public DetailInfo account;
    public List<RecordInfo> records = new ArrayList<RecordInfo>();

    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        super.fromJson(json);
        JSONObject accountJson = json.optJSONObject("account");
        // Without an "account" object, account stays null, so callers must check it.
        if (accountJson != null) {
            account = new DetailInfo(accountJson);
        }
        JSONArray recordArray = json.optJSONArray("records");
        if (recordArray != null) {
            // A missing array leaves records empty rather than null; an element that is not an
            // object makes getJSONObject throw.
            for (int i = 0; i < recordArray.length(); i++) {
                records.add(new RecordInfo(recordArray.getJSONObject(i)));
            }
        }
    }
}
