package com.mivorio.dev672710.app718852;

/**
 * Told which entry of an index was tapped.
 */
public interface OnIndexItemClickListener {
	void onItemClick(int position);
}
