/*
 * Builds a zbsa from the zbtz elements of a zbuy result by grouping them into zbru blocks by
 * zba(), ordered by zbc() within each group. Each block's corners enclose every child's box in the
 * rotated frame of its first child. The block's text, Rect, corners, most frequent child locale
 * and converted children go into the zbru, and the block texts are joined for the result.
 */
package com.google.mlkit.vision.text.bundled.common;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbpj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbpv;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbqa;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbqd;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbqi;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbru;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuy;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class zbp {

  /**
   * Joins lists into one string for both the block text and the result text.
   */
  @VisibleForTesting
  public static final zbpj zba = zbpj.zba("\n");
  private static final Comparator<Map.Entry<String, Integer>> zbb =
      zbo.zba;

  public static zbsa zba(zbuy result, Matrix matrix) {
    List<zbtz> rootElements = result.zbd();
    // SparseArray keeps keys sorted, so blocks come out in ascending zba() order and children in
    // ascending zbc() order, whatever the input order.
    SparseArray<SparseArray<zbtz>> tree = new SparseArray<>();
    for (zbtz element : rootElements) {
      SparseArray<zbtz> subTree = tree.get(element.zba());
      if (subTree == null) {
        subTree = new SparseArray<>();
        tree.append(element.zba(), subTree);
      }
      // append on an existing key replaces the value, so a later element with the same zba() and
      // zbc() pair drops the earlier one.
      subTree.append(element.zbc(), element);
    }

    zbqa blocksBuilder = zbqd.zbg();
    for (int i = 0; i < tree.size(); i++) {
      SparseArray<zbtz> subTree = tree.valueAt(i);

      zbqa subTreeNode = zbqd.zbg();
      for (int j = 0; j < subTree.size(); j++) {
        subTreeNode.zbb(subTree.valueAt(j));
      }
      // Never empty, because each subtree is created for an element it then holds, so get(0) is in
      // range.
      zbqd children = subTreeNode.zbc();
      List<zbry> convertedChildren = zbqi.zba(children,
              new zbk(matrix));
      zbtf oldBoundingBox = ((zbtz) children
              .get(0))
              .zbd();

      // Extreme start values let the first point set every bound; index 0 keeps min x and min y, 1
      // max x and min y, 2 max x and max y, 3 min x and max y.
      Point[] corners = new Point[]{
              new Point(Integer.MAX_VALUE, Integer.MAX_VALUE),
              new Point(Integer.MIN_VALUE, Integer.MAX_VALUE),
              new Point(Integer.MIN_VALUE, Integer.MIN_VALUE),
              new Point(Integer.MAX_VALUE, Integer.MIN_VALUE)
      };

      Iterator<zbtz> elementIterator = children.listIterator(0);
      while (elementIterator.hasNext()) {
        zbtf elBoundingBox = elementIterator.next()
                .zbd();
        int centerX = oldBoundingBox.zbd();
        int centerY = oldBoundingBox.zbe();
        final double cos = Math.cos(Math.toRadians(oldBoundingBox.zba()));
        final double sin = Math.sin(Math.toRadians(oldBoundingBox.zba()));

        Point onTopLeft = new Point(
                elBoundingBox.zbd(),
                elBoundingBox.zbe()
        );
        // Shifts by the first child's origin, then rotates by minus its angle, which is read as
        // degrees; the int casts truncate toward zero.
        onTopLeft.offset(-centerX, -centerY);
        int rotatedX = (int) (onTopLeft.x * cos + onTopLeft.y * sin);
        int rotatedY = (int) (-onTopLeft.x * sin + onTopLeft.y * cos);
        onTopLeft.x = rotatedX;
        onTopLeft.y = rotatedY;

        // In the rotated frame the box is axis-aligned, zbf() wide and zbc() high.
        Point onTopRight = new Point(
                onTopLeft.x + elBoundingBox.zbf(),
                onTopLeft.y
        );
        Point onBottomRight = new Point(
                onTopLeft.x + elBoundingBox.zbf(),
                onTopLeft.y + elBoundingBox.zbc()
        );
        Point onBottomLeft = new Point(
                onTopLeft.x,
                onTopLeft.y + elBoundingBox.zbc()
        );

        Point[] elPoints = new Point[]{
                onTopLeft,
                onTopRight,
                onBottomRight,
                onBottomLeft
        };

        // Example at angle 0 with the first child at (10,20): a child at (10,20) with zbf 30 and
        // zbc 5 gives local points (0,0) to (30,5).
        for (Point point : elPoints) {
          corners[0].x = Math.min(corners[0].x, point.x);
          corners[0].y = Math.min(corners[0].y, point.y);
          corners[1].x = Math.max(corners[1].x, point.x);
          corners[1].y = Math.min(corners[1].y, point.y);
          corners[2].x = Math.max(corners[2].x, point.x);
          corners[2].y = Math.max(corners[2].y, point.y);
          corners[3].x = Math.min(corners[3].x, point.x);
          corners[3].y = Math.max(corners[3].y, point.y);
        }
      }


      int centerX = oldBoundingBox.zbd();
      int centerY = oldBoundingBox.zbe();
      final double sin = Math.sin(Math.toRadians(oldBoundingBox.zba()));
      final double cos = Math.cos(Math.toRadians(oldBoundingBox.zba()));

      // Rotates each corner forward by the same angle and shifts it back, so the example becomes
      // (10,20), (40,20), (40,25), (10,25).
      for (int j = 0; j < 4; j++) {
        int x = corners[j].x;
        int y = corners[j].y;
        corners[j].x = (int) (x * cos - y * sin);
        corners[j].y = (int) (y * cos + x * sin);
        corners[j].offset(centerX, centerY);
      }

      List<Point> cornerPoints = Arrays.asList(corners);

      String text = zba.zbb(zbqi.zba(convertedChildren,
              zbry::zbb));
      Rect boundingBox = zbg.zba(cornerPoints, matrix);

      // Counts the converted children per zba() value; a null locale is counted under the null
      // key.
      HashMap<String, Integer> countLangHist = new HashMap<>();
      for (zbry el : convertedChildren) {
        String locale = el.zba();
        int count = countLangHist.containsKey(locale) ? countLangHist.get(locale) : 0;
        countLangHist.put(locale, ++count);
      }

      // An empty count, or a top key accepted by zbpv.zbb, yields "und"; ties depend on HashMap
      // iteration order, since Collections.max keeps the first maximum it meets.
      Set<Map.Entry<String, Integer>> entries = countLangHist.entrySet();
      //choose most popular language
      String lang = entries.isEmpty() || zbpv.zbb(Collections.max(entries,
              zbb).getKey()) ? "und" : Collections.max(entries,
              zbb).getKey();
      zbru block = new zbru(text, boundingBox,
              cornerPoints, lang, convertedChildren);
      blocksBuilder.zbb(block);
    }
    zbqd blocks = blocksBuilder.zbc();
    String blocksText =
            zba.zbb(zbqi.zba(blocks, zbru::zba));
    return new zbsa(blocksText, blocks);
  }
}
