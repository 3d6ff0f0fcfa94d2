package com.teltavia.hechuan.fragement;

import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;

/** The page of a business column (O2O_SHOP_PLF: food, lodging, shopping...). */
public class BusinessInfoFragment extends ColumnPageFragment {
    public BusinessInfoFragment(GetColumnRequestDataClass.ColumnsInfo column) {
        super(column);
    }
}
