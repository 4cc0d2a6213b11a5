/*
 * setPicker checks each option for this interface when it builds the wheel's texts.
 */
package cn.melmerex.ott.widgets.pickerview.model;

/** An item that an OptionsPickerView wheel shows by this text (other items show by toString()). */
public interface IPickerViewData {
    String getPickerViewText();
}
