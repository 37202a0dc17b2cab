package com.galvanor.lifeexpectancy;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Matcher;

class HtmlTemplate
{
    private Context context;
    private String template;

    public HtmlTemplate(Context context, String template) throws IOException
    {
        this.context = context;
        this.template = loadTemplate(template);
    }

    /**
     * Reads the whole asset in one call sized by available() and decodes it with the default
     * charset.
     */
    private String loadTemplate(String assetPath) throws IOException
    {
        try (InputStream is = context.getAssets().open(assetPath)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            return new String(buffer);
        }
    }

    // Replaces every $(KEY) placeholder with its value
    public String fill(Map<String, String> parameters)
    {
        String result = template;
        for (String key : parameters.keySet()) {
            String value = parameters.get(key);
            // The key is placed in the regex as is, so regex characters in a key keep their
            // meaning. The value is inserted literally.
            result = result.replaceAll("[$][(]" + key + "[)]", Matcher.quoteReplacement(value));
        }
        return result;
    }
}
