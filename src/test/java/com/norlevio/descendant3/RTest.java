/*
 * Builds the app package with aapt, checks that the id lines of the generated R.java equal the
 * committed ones in order, then checks the built package's badging and manifest tree for the
 * expected label, icon, banner and theme reference.
 */
package com.norlevio.descendant3;

import static org.junit.Assert.*;

import java.nio.file.*;
import org.junit.Test;

public class RTest {
    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The merged output doubles as the failure message, so the tool's errors show on a nonzero
        // exit.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static Object[] ids(String dir) throws Exception {
        // Only lines holding a 0x literal are compared.
        return Files.lines(Path.of(dir, "com/norlevio/descendant3/R.java")).filter(l -> l.contains("0x")).toArray();
    }

    @Test
    public void eachIdNamesItsResourceInTheApp() throws Exception {
        run("aapt", "package", "-f", "-m", "-J", "target", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.apk");
        assertArrayEquals(ids("src/main/java"), ids("target"));
        String app = run("aapt", "dump", "badging", "target/app.apk")
            + run("aapt", "dump", "xmltree", "target/app.apk", "AndroidManifest.xml");
        assertTrue(app, app.contains("label='Program' icon='res/drawable/app_icon.png' banner='res/drawable/app_banner.png'")
            && app.contains("theme(0x01010000)=@0x7f050002"));
    }
}
