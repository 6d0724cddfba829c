/*
 * Serializable request pairing a content string with a type code; the two factories fix the code
 * for each shop source.
 */
package com.fenriria.app.http.request;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GetShopInfoWithLinkRequest implements Serializable {

    private String content;
    private Integer type;

    public GetShopInfoWithLinkRequest(String content, Integer type) {
        this.content = content;
        this.type = type;
    }

    /**
     * Fixes the type code at 2, while taoBao uses 1; content is stored as passed.
     */
    public static GetShopInfoWithLinkRequest JD(String content) {
        return new GetShopInfoWithLinkRequest(content, 2);

    }

    public static GetShopInfoWithLinkRequest taoBao(String content) {
        return new GetShopInfoWithLinkRequest(content, 1);
    }

    public String getContent() {
        return content;
    }

    public Integer getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
