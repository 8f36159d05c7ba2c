// Stand-in for the maker's common model library (served nowhere): the rows of a query.
package com.pro.common.model;

import java.util.ArrayList;

public class ModelList<T> extends ArrayList<T> {
}
