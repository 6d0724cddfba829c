/*
 * View model with no members of its own beyond BaseViewModel.
 */
package com.fenriria.kaixin.app.main;

import com.fenriria.app.core.mvvm.BaseViewModel;

public class MainViewModel extends BaseViewModel {
}
