/* Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder, 2.0.5 and older): makes a page holder. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
