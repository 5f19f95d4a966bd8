/*
 * Repository for archive data with no members of its own; all of its behaviour comes from
 * BaseRepository.
 */
package repository;

import com.hk.norrerix.lxtj.base.BaseRepository;

public final class ArchiveRepository extends BaseRepository {
}
