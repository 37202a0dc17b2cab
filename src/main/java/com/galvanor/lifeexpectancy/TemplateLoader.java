/*
 * Caches HtmlTemplate objects by asset path, so each file is read once per loader and repeat calls
 * return the same object; a load that throws is not cached.
 */
package com.galvanor.lifeexpectancy;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TemplateLoader
{
    private Context context;
    private Map<String, HtmlTemplate> templates = new HashMap<>();

    public TemplateLoader(Context context)
    {
        this.context = context;
    }

    public HtmlTemplate getTemplate(String path) throws IOException
    {
        if (!templates.containsKey(path)) {
            HtmlTemplate template = new HtmlTemplate(context, path);
            templates.put(path, template);
        }
        return templates.get(path);
    }
}
