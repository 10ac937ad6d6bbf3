package com.vallenix.tutor.chat.data;

import unnamed.BaseModel;

/**
 * Image attachments keep a local file path in url before upload and a server image id after.
 */
public class BaseAttachment extends BaseModel {
    public String url;
    public String mimeType;
}
