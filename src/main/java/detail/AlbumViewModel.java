/*
 * An empty ViewModel with no fields or methods beyond what ViewModel provides.
 */
package detail;

import androidx.lifecycle.ViewModel;

public class AlbumViewModel extends ViewModel {
}
