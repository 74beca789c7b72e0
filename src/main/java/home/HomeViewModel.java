/*
 * Carries no state and only extends ViewModel.
 */
package home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
