package start;

import android.content.Intent;
import android.net.Uri;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see the README): runs the stand-in server and the app, MainApplication and
 * MainActivity, under Robolectric, takes the steps given in the system property "steps" (separated
 * by ";") and prints the texts on screen after each. Steps:
 *   wait MILLIS | until TEXT | tap TEXT | tap #id | tap X,Y | swipe up | swipe down | type #id = TEXT |
 *   type HINT = TEXT | back |
 *   shot FILE.png | open URI (a link tapped outside the app) | notify KEY=VALUE,... (a tapped push
 *   notification with that payload)
 * Run only by name (-Dtest=Start); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server: " + Device.startServer());
        Device device = new Device();
        String link = System.getProperty("link");
        device.launch(link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        print("start", device.texts());
        for (String raw : System.getProperty("steps", "wait 3000").split(";")) {
            String step = raw.trim();
            if (step.isEmpty()) {
                continue;
            }
            take(device, step);
            print(step, device.texts());
        }
    }

    static void take(Device device, String step) throws Exception {
        String command = step.split("\\s+", 2)[0];
        String argument = step.length() > command.length() ? step.substring(command.length()).trim() : "";
        switch (command) {
            case "wait":
                device.waitFor(Long.parseLong(argument));
                break;
            case "until":
                if (!device.waitForText(argument, 15000)) {
                    System.out.println("(not shown within 15 s: " + argument + ")");
                }
                break;
            case "tap":
                device.tap(argument);
                break;
            case "type": {
                int split = argument.indexOf('=');
                String text = argument.substring(split + 1).trim();
                // sms:PHONE types the code the server last sent to that phone, as its user reads it.
                device.type(argument.substring(0, split).trim(), text.startsWith("sms:") ? Device.smsCode(text.substring(4)) : text);
                break;
            }
            case "swipe":
                device.swipe(!argument.equals("down"));
                break;
            case "back":
                device.back();
                break;
            case "shot":
                System.out.println("saved " + device.screenshot(argument).getAbsolutePath());
                break;
            case "open":
                device.open(new Intent(Intent.ACTION_VIEW, Uri.parse(argument)));
                break;
            case "notify": {
                Intent intent = new Intent();
                for (String pair : argument.split(",")) {
                    String[] keyValue = pair.split("=", 2);
                    String value = keyValue.length > 1 ? keyValue[1].trim() : "";
                    // A whole number goes as an int, as the app's notifications put their "action".
                    if (value.matches("-?\\d{1,9}")) {
                        intent.putExtra(keyValue[0].trim(), Integer.parseInt(value));
                    } else {
                        intent.putExtra(keyValue[0].trim(), value);
                    }
                }
                device.open(intent);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private static void print(String step, List<String> texts) {
        System.out.println("> " + step);
        for (String text : texts) {
            System.out.println("    " + text.replace('\n', ' '));
        }
    }
}
