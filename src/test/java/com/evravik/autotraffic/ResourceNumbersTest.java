/*
 * Checks that each `public static final int` constant in the checked-in R$id, R$drawable and
 * R$style sources still has the same value in the generated R.id, R.drawable and R.style classes,
 * read through reflection. The sources are read by a path relative to the working directory, so
 * the test must run from the module root. A name missing from a generated class makes getField
 * throw.
 */
package com.evravik.autotraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * aapt's R keeps every number of the first commit's R$id, R$drawable and R$style.
 */
public class ResourceNumbersTest {

    @Test
    public void idsDrawablesAndStylesKeepTheirNumbers() throws Exception {
        Class<?>[] generated = {R.id.class, R.drawable.class, R.style.class};
        String[] sources = {"R$id.java", "R$drawable.java", "R$style.java"};
        for (int i = 0; i < sources.length; i++) {
            String text = new String(Files.readAllBytes(Paths.get("src/main/java/com/evravik/autotraffic", sources[i])), "utf-8");
            Matcher m = Pattern.compile("public static final int (\\w+)\\s*=\\s*(\\w+);").matcher(text);
            int count = 0;
            while (m.find()) {
                // Long.decode accepts both hex and decimal literals, and the int cast wraps values
                // above the int range; for example, "0xffffffff" decodes to 4294967295 and casts
                // to -1.
                assertEquals(sources[i] + " " + m.group(1), (int) Long.decode(m.group(2)).longValue(),
                        generated[i].getField(m.group(1)).getInt(null));
                count++;
            }
            // Guards against the pattern silently matching nothing, which would let the loop above
            // pass without checking anything.
            assertTrue(count > 30);
        }
    }
}
