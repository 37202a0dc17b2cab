/*
 * Checks HtmlTemplate.fill on a template that TemplateLoader reads from the app's assets. Each
 * $(NAME) placeholder with a value in the map is replaced by that value, and any placeholder
 * without one is left as it stands.
 */
package com.galvanor.lifeexpectancy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HtmlTemplateTest {
    @Test
    public void fillReplacesEachGivenPlaceholderAndLeavesTheOthers() throws Exception {
        TemplateLoader loader = new TemplateLoader(RuntimeEnvironment.getApplication());
        // As the expected strings show, this template is one advice table row with $(CAT), $(URL)
        // and $(IMP) placeholders.
        HtmlTemplate template = loader.getTemplate("advisor/entry.html");

        Map<String, String> params = new HashMap<>();
        params.put("CAT", "Food");
        params.put("URL", "articles/html/fv.htm");
        // IMP is not yet in the map, so $(IMP) comes out as written.
        assertEquals("<tr><td><a href=\"articles/html/fv.htm\">Food</a></td><td>+$(IMP) years</td></tr>\n", template.fill(params));
        params.put("IMP", "1.5");
        // The same template is filled again, and the result reflects only the map as it now
        // stands.
        assertEquals("<tr><td><a href=\"articles/html/fv.htm\">Food</a></td><td>+1.5 years</td></tr>\n", template.fill(params));
        // A value is put in as it is, $ and \\ included.
        params.put("CAT", "$1 \\ $");
        // A regex replacement would read $1 as a group reference and a backslash as an escape. The
        // expected text shows that the value arrives character for character.
        assertEquals("<tr><td><a href=\"articles/html/fv.htm\">$1 \\ $</a></td><td>+1.5 years</td></tr>\n", template.fill(params));
    }
}
