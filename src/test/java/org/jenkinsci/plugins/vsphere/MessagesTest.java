/*
 * Calls every public accessor of the plugin's and the build steps' generated Messages classes with
 * marker arguments. It checks that each returned text contains every marker and has no unfilled
 * placeholder left.
 */
package org.jenkinsci.plugins.vsphere;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void everyTextOfThePluginHasItsArguments() throws Exception {
        assertTexts(Messages.class);
    }

    @Test
    public void everyTextOfTheBuildStepsHasItsArguments() throws Exception {
        assertTexts(org.jenkinsci.plugins.vsphere.builders.Messages.class);
    }

    /** Each String and Localizable accessor finds its key and fills in every argument. */
    private static void assertTexts(Class<?> messages) throws Exception {
        for (Method accessor : messages.getDeclaredMethods()) {
            if (!Modifier.isPublic(accessor.getModifiers())) {
                continue;
            }
            // Distinct markers such as <arg0> and <arg1> let a failure show exactly which argument
            // was dropped.
            Object[] args = new Object[accessor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                args[i] = "<arg" + i + ">";
            }
            // The null receiver works only because the accessors are static. toString turns both
            // String and Localizable results into text.
            String text = accessor.invoke(null, args).toString();
            for (Object arg : args) {
                assertTrue(accessor.getName() + ": " + text, text.contains((String) arg));
            }
            // A brace left over means a placeholder that was not filled in.
            assertFalse(accessor.getName() + ": " + text, text.contains("{"));
        }
    }
}
