/*
 * An empty BaseRepository subclass that adds no members of its own.
 */
package app.mine.repository;

import com.hk.norrerix.lxtj.base.BaseRepository;

public final class EmptyMineRepository extends BaseRepository {}
