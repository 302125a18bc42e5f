// Stand-in for the pickerview library's wheel data: an item that names the text its wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
