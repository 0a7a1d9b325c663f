/*
 * Parses the raw string in the constructor by splitting it on ';' and reading each part as
 * key={value}. Parts with other keys are ignored, and null or empty input leaves all three fields
 * null.
 */
package com.youdao.course.model.alipay;

/**
 * 支付宝返回的结果串，如 resultStatus={9000};memo={};result={...}
 */
public class PayResult {

    /** 9000 成功，8000 处理中，4000 失败 */
    private String resultStatus;
    private String result;
    private String memo;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                // "resultStatus" also starts with "result", so it is excluded here to keep it out
                // of result.
                if (!resultParam.startsWith("resultStatus")) {
                    result = gatValue(resultParam, "result");
                }
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * Returns the text between "key={" and the last '}' of the part, so inner braces stay:
     * "result={a{b}}" gives "a{b}". A missing prefix or closing brace gives "".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

}
