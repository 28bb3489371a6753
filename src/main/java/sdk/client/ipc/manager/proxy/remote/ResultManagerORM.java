package sdk.client.ipc.manager.proxy.remote;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.order.OrderBy;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;

import java.util.Date;
import java.util.List;

/**
 * Reads the results stored by the SDK service.
 */
public interface ResultManagerORM {

    int count(EQServiceMode serviceMode, EQService service);

    int count(EQServiceMode serviceMode, EQService service, Date dateFrom, Date dateTo);

    int count(EQServiceMode serviceMode, EQService service, OrderBy firstOrder, OrderBy secondOrder);

    int count(EQServiceMode serviceMode, EQService service, Date dateFrom, Date dateTo, OrderBy firstOrder, OrderBy secondOrder);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort, Date dateFrom, Date dateTo);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort, OrderBy firstOrder, OrderBy secondOrder);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort, Date dateFrom, Date dateTo,
                            OrderBy firstOrder, OrderBy secondOrder);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort, int offset, int limit);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort, int offset, int limit,
                            Date dateFrom, Date dateTo);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean ascSort, int offset, int limit,
                            OrderBy firstOrder, OrderBy secondOrder);

    List<EQCommonData> list(EQServiceMode serviceMode, EQService service, Date dateFrom, Date dateTo, boolean ascSort,
                            OrderBy firstOrder, OrderBy secondOrder, int offset, int limit);
}
