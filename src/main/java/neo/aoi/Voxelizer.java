package neo.aoi;

import artofillusion.math.BoundingBox;
import artofillusion.math.CoordinateSystem;
import artofillusion.math.Vec3;
import artofillusion.object.CSGObject;
import artofillusion.object.Cube;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;
import artofillusion.object.TriangleMesh;

import java.util.Set;

/**
 * This class is responsible for receiving objects of the AOI format and
 * return the set of voxels contained in that object.
 * 
 */
public class Voxelizer 
{
    /**
     * Creates a set of voxels that intersects the specified triangle on the
     * grid of voxels created by the resolution <b>res</b>.
     * @param va First vertex of the triangle.
     * @param vb Second vertex of the triangle.
     * @param vc Third vertex of the triangle.
     * @param res Resolution of the voxel grid.
     * @return A set of intersect voxels.
     */
    public static Set<Vec3> getVoxels(Vec3 va, Vec3 vb, Vec3 vc, double res)
    {
        /* 
         *     Calcular o bound box.
         * Ajustar ele para ter as coordenadas correspondentes múltiplas da resolução.
         *     Começar a partir do primeiro voxel no minimo=x,y,z
         *     Ir até o z máximo, no eixo x. Fazer isso para cada eixo y.
         * Se o voxel centrado naquela posição intersetar o triângulo, guarde ele no set.
         * 
         * Retorne o set contendo todos os voxels intersectados.
         */
        
        Set<Vec3> voxels = new Vec3Set(res);
        
        Triangle t = new Triangle(va, vb, vc);
        
        //calculando os limites
        BoundingBox bounds = t.getBoundingBox();
        double maxx, minx, maxy, miny, maxz, minz;
        maxx = bounds.maxx;
        minx = bounds.minx;
        maxy = bounds.maxy;
        miny = bounds.miny;
        maxz = bounds.maxz;
        minz = bounds.minz;
        
        double vmaxx, vminx, vmaxy, vminy, vmaxz, vminz;

        // This snaps the minimum onto the res grid, then steps one cell lower. With res 1, 2.3
        // gives 1.0 and -2.3 gives -3.0, because Java % keeps the sign of the dividend.
        vminx = minx - (minx%res) - res;
        // This snaps the maximum up onto the grid, then steps one cell higher. With res 1, 2.3
        // gives 4.0, 3.0 gives 4.0 and -2.3 gives -1.0.
        vmaxx = maxx + ((res - maxx%res)%res) + res;
        
        vminy = miny - (miny%res) - res;
        vmaxy = maxy + ((res - maxy%res)%res) + res;
        
        vminz = minz - (minz%res) - res;
        vmaxz = maxz + ((res - maxz%res)%res) + res;
        
        double vx, vy, vz;
        // Loop values are cell corners. Each voxel is tested at its centre, corner plus res/2, but
        // the corner is what goes into the set.
        for(double x=vminx ; x<vmaxx ; x+=res)
        {
            vx = x + res/2;
            for(double y=vminy ; y<vmaxy ; y+=res)
            {   
                vy = y + res/2;
                for(double z=vminz ; z<vmaxz ; z+=res)
                {
                    vz = z + res/2;
                    Voxel v = new Voxel(new Vec3(vx, vy, vz), res);
                    if(v.intersects(t))
                    {
                        voxels.add(new Vec3(x,y,z));
                    }
                }
            }
        }
        
        return voxels;
    }
    
    /**
     * Creates a set of voxels that intersects all triangle of the specified 
     * Triangle Mesh object on the grid of voxels created by the resolution <b>res</b>.
     * @param obj3D Object to be converted to voxel format.
     * @param tol Tollerance of the triangle generation process.
     * @param res Resolution of the voxel grid.
     * @return A set of intersect voxels.
     */
    public static Set<Vec3> getVoxels(Object3D obj3D, double tol,  double res)
    {
        // Vertex positions are used as the mesh gives them; the ObjectInfo placement is never
        // applied here. tol sets how finely curved surfaces are split into triangles.
        TriangleMesh tmesh = obj3D.convertToTriangleMesh(tol);
        TriangleMesh.Face[] faces = tmesh.getFaces();
        Vec3[] vertex = tmesh.getVertexPositions();
        Set<Vec3> voxels = new Vec3Set(res);
        Set<Vec3> vox_face;
        for(int j=0 ; j<faces.length ; j++)
        {
            vox_face = Voxelizer.getVoxels(
                    vertex[faces[j].v1], 
                    vertex[faces[j].v2], 
                    vertex[faces[j].v3], 
                    res);
            // Neighbouring faces touch the same cells; the set merges them.
            voxels.addAll(vox_face);
        }
        
        return voxels;
    }
    
    /** 
     * Like the getVoxels method, but creates a slices of the given object, intersects with a plane,
     * and returns the set of all intersceted voxels (that composes the plane).
     */
    public static Set<Vec3> getVoxelsWithFilling(Object3D obj, double tol, double res)
    {
        //calcular o centro da caixa
        //cria o objinfo usando este centro
        //executa o metodo getVoxels(cg_object,tol,res)
        
        
        ObjectInfo objinfo, ip_info;
        Set<Vec3> voxels = new Vec3Set(res);
        BoundingBox obj_bb = obj.getBounds();
        double x_center, y_center, z_center;
        
        //calculando o centro
        // Centre of the bounds on each axis, e.g. miny 2 and maxy 6 give 4. The object is then
        // placed at minus this point.
        x_center = obj_bb.minx + (obj_bb.maxx - obj_bb.minx)/2;
        y_center = obj_bb.miny + (obj_bb.maxy - obj_bb.miny)/2;
        z_center = obj_bb.minz + (obj_bb.maxz - obj_bb.minz)/2;
        
        //criando ObjectInfo
        objinfo = new ObjectInfo(obj, 
                new CoordinateSystem(new Vec3(-x_center, -y_center, -z_center), 0, 0, 0), "Objeto");
        
        //criando o plano que intersecta.
        Object3D ip = new Cube(1.1*(obj_bb.maxx-obj_bb.minx),1.1*(obj_bb.maxy-obj_bb.miny),res);
        
        //agora o loop que intersecta.
        CSGObject cg_object;
        Set<Vec3> intersect_voxs;
        // Each pass puts the slab, res thick and 10% wider than the bounds in x and y, at height
        // i. Stepping by res lays the slabs side by side over the moved object's z range.
        for(double i = obj_bb.minz - z_center ; i <= obj_bb.maxz - z_center ; i += res)
        {
            ip_info = new ObjectInfo(ip, new CoordinateSystem(new Vec3(0,0,i), 0, 0, 0), "cubo");
            // Intersecting the object with the slab gives a closed slice whose cap faces cross the
            // interior. Voxelizing that surface therefore fills the layer.
            cg_object = new CSGObject(objinfo, ip_info, CSGObject.INTERSECTION);
            
            //pegar a intersecção, calcular os voxels dessa intersecção e guardar em um vec3Set
            intersect_voxs = getVoxels(cg_object, tol, res);
            
            //adicionar no set de todos os voxels.
            voxels.addAll(intersect_voxs);
        }
        
        return voxels;
    }
}
