// Stand-in for the platform layer (Android activity: web pages, rating, ads, offer wall) that
// receives the game's Commands. It only prints each command; it opens nothing and pays nothing.
package stubs;

import com.albevio.chips.android.Command;
import com.albevio.chips.android.CommandListener;

public class PlatformCommandListener implements CommandListener
{
	@Override
	public void commandReceived(Command command)
	{
		System.out.println("platform command: " + command);
	}
}
