/*
 * Interface for size/colour entries selected by an int type, with count and paging, add, update,
 * and delete or list by an ids string.
 */
package com.bralazo.dao;

import com.bralazo.model.size_color;

import java.util.List;

public interface Size_cDao {

    int findAllSizeOrColorCount(int type);

    List<size_color> findAllSizeOrColorPage(int type, int page, int rows);

    int addSizeOrColor(int type, String detail);

    int updateSizeOrColor(size_color size_color);

    int deleteById(String ids);

    List<size_color> findListByIds(String ids);
}
