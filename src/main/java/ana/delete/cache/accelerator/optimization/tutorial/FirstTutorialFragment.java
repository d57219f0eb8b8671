/*
 * Supplies the first tutorial page by inflating one fixed layout and returning it as the page
 * view, with no state, arguments or listeners of its own.
 */
package ana.delete.cache.accelerator.optimization.tutorial;

import ana.delete.cache.accelerator.optimization.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FirstTutorialFragment extends Fragment {
	@SuppressWarnings("UnusedParameters")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment machinery; the container only
		// supplies layout parameters.
		return inflater.inflate(R.layout.tutorial_fragment_one, container, false);
	}
}
